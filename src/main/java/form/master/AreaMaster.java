package form.master;

// Placeholder until issue [G] writes this menu form.
public class AreaMaster extends BaseMaster {
}
