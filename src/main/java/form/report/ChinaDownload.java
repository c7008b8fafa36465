package form.report;

import form.BaseForm;

// Placeholder until issue [K] writes this menu form.
public class ChinaDownload extends BaseForm {
}
