package form.master;

// Placeholder until issue [J] writes this menu form.
public class SSSMaster extends BaseMaster {
}
