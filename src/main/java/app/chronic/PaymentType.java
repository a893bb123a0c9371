package app.chronic;

public enum PaymentType {
    GATEWAY,          // Thanh toán qua cổng thanh toán
    TRANSFER,         // Thanh toán bằng chuyển khoản
    CASH;     // Tiền mặt

    /**
     * Returns null instead of throwing for a null or unknown name.
     */
    public static PaymentType returnValueOf(String value) {
        try {
            return PaymentType.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
