package app.chronic;

/**
 * Enum ngân hàng
 */

public enum  BankChannel {
    VNPAY("VNPAYQR"),       // Cổng thanh toán điện tử VNPAY
    ATM("VNBANK"),
    VISA("INTCARD"),        // Cổng thanh toán quốc tế
    VNPTPAY("VNPTPAY"),     // ví điện tử VNPTPAY
    BANK_TRANSFER(""); // Chuyển khoản

    private String bankCode;
    BankChannel(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown code returns null.
     */
    public static BankChannel findByBankCode(String bankCode) {
        for (BankChannel bank : BankChannel.values()) {
            if (bank.bankCode.equals(bankCode)) {
                return bank;
            }
        }
        return null;
    }
}
