// Stand-in for the payment SDK's payment details: how the shopper paid (card scheme, masked
// account number, how the card was read). Java for the same reason as Transaction: callers
// null-check and read these getters as platform types.
package io.mpos.paymentdetails;

public interface PaymentDetails {
    PaymentDetailsScheme getScheme();
    String getMaskedAccountNumber();
    PaymentDetailsSource getSource();
}
