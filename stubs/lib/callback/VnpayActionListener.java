// Part of the payment gateway SDK stand-in (see com.brarador.authentication.VNP_AuthenticationActivity), in the
// package the code names: told how the payment screen ended ("AppBackAction", "WebBackAction", "FaildBackAction",
// "SuccessBackAction").
package callback;

public interface VnpayActionListener {
    void onAction(String action);
}
