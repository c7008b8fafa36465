package form.master;

// Placeholder until issue [H] writes this menu form.
public class LeaveTypeMaster extends BaseMaster {
}
