package form.report;

import form.BaseForm;

// Placeholder until issue [L] writes this menu form.
public class _201Reports extends BaseForm {
}
