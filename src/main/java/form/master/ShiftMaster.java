package form.master;

// Placeholder until issue [I] writes this menu form.
public class ShiftMaster extends BaseMaster {
}
