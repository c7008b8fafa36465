package form.transaction;

// Placeholder until issue [K] writes this menu form.
public class AlphalistEntry extends BaseTransaction {
}
