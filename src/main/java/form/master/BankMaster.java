package form.master;

// Placeholder until issue [G] writes this menu form.
public class BankMaster extends BaseMaster {
}
