/*
 * A common type for objects the client exchanges, which Message implements. The nested Type enum
 * gives each kind a short code, and fromObject resolves an object by instanceof checks against
 * Conversation, Message and User, throwing IllegalArgumentException for anything else.
 */
package com.milatro.messaging;

public interface MilatroObject {
    enum Type {
        CONVERSATION(0),
        MESSAGE(1),
        USER(2);

        private final short value;

        Type(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return value;
        }

        /**
         * A null argument passes none of the instanceof checks and fails with NullPointerException
         * at object.getClass().
         */
        public static Type fromObject(MilatroObject object) {
            if (object instanceof Conversation) {
                return CONVERSATION;
            } else if (object instanceof Message) {
                return MESSAGE;
            } else if (object instanceof User) {
                return USER;
            } else {
                throw new IllegalArgumentException("Invalid object type: " + object.getClass());
            }
        }
    }
}
