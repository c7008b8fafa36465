package form.master;

// Placeholder until issue [G] writes this menu form.
public class EmployeeIncidentReport extends BaseMaster {
}
