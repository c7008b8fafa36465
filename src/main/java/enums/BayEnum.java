package enums;

/**
 * The bay an employee works in on a shift day, stored by name in employeeshift.Remarks. The
 * shift spreadsheet offers the names as its drop-down list and reads them back with valueOf, so
 * toString must stay the plain name.
 */
public enum BayEnum {
    /**
     * Renaming a constant makes valueOf reject Remarks already stored under the old name.
     */
    BAY1, BAY2, BAY3, BAY4, BAY5;

    @Override
    public String toString() {
        return name();
    }
}
