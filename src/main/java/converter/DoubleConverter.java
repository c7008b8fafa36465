package converter;

/**
 * Sits between a double or Double property and a JFormattedTextField value. The formatter's
 * DecimalFormat parses whole numbers to Long, which Beans Binding cannot put into a Double
 * property, so the reverse direction turns any Number into a Double.
 */
public class DoubleConverter extends BaseConverter {

    public Object convertForward(Object arg) {
        // The formatted field accepts any Number, so the value is passed on as it is.
        return arg;
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Number) {
            // A Long 5 parsed from "5" becomes 5.0. A Float or Integer is widened the same way.
            return Double.valueOf(((Number) arg).doubleValue());
        }
        // Anything else throws, which Beans Binding reports as a conversion failure.
        throw new IllegalArgumentException("Not a number: " + arg);
    }

}
