package form.master;

// Placeholder until issue [G] writes this menu form.
public class PayrollGroupMaster extends BaseMaster {
}
