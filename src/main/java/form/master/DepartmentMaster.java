package form.master;

// Placeholder until issue [G] writes this menu form.
public class DepartmentMaster extends BaseMaster {
}
