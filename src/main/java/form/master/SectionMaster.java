package form.master;

// Placeholder until issue [G] writes this menu form.
public class SectionMaster extends BaseMaster {
}
