package form.master;

// Placeholder until issue [F] writes this menu form.
public class UserMaster extends BaseMaster {
}
