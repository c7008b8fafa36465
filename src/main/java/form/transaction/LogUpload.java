package form.transaction;

// Placeholder until issue [I] writes this menu form.
public class LogUpload extends BaseTransaction {
}
