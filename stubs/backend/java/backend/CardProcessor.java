// Stands in for the card processor (the billing service behind payment/stripedue and the other card charges).
package backend;

/**
 * Charges a stored card; true when the charge is paid. The backend's own one declines every charge.
 */
public interface CardProcessor {
    boolean charge(String cardId, double amount, String currency, String description);
}
