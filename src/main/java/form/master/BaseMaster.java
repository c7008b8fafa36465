package form.master;

import form.BaseForm;

/**
 * Base of the master (maintenance) forms: a searchable list with the record's fields beside it.
 * Everything it needs lives in BaseForm.
 */
public class BaseMaster extends BaseForm {
}
