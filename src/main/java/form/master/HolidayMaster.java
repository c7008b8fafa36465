package form.master;

// Placeholder until issue [J] writes this menu form.
public class HolidayMaster extends BaseMaster {
}
