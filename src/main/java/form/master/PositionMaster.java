package form.master;

// Placeholder until issue [G] writes this menu form.
public class PositionMaster extends BaseMaster {
}
