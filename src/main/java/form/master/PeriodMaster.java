package form.master;

// Placeholder until issue [J] writes this menu form.
public class PeriodMaster extends BaseMaster {
}
