package app.common.subscription.util;

public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * The currency part of a price as the store formats it: "$2.99" gives "$", "2,99 €" gives "€".
     */
    public static String getCurrencySymbol(String price) {
        if (price == null) {
            return "";
        }
        return price.replaceAll("[\\d.,\\s\\u00A0\\u202F]", "");
    }
}
