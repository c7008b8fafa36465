package form.master;

// Placeholder until issue [I] writes this menu form.
public class ShiftGroupMaster extends BaseMaster {
}
