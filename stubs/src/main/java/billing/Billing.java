// Billing stand-in: a billing service is not rebuilt, so every payment is refused unless a test sets it paid.
package billing;

public class Billing {
    private static boolean paid;

    public static boolean pay(String amount) {
        return paid;
    }

    public static void setPaid(boolean answer) {
        paid = answer;
    }
}
