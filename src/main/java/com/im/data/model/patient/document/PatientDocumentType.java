/*
 * Describes one document form type within a category, with its display order and whether it is the
 * default form type, and ties itself to a database table through the DAO class returned by
 * getDbObjectClass. Instances can be filled one field at a time from tag name and string value
 * pairs through setField, which parses the ids, the display order and the default flag from text.
 */
package com.im.data.model.patient.document;

import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.text.TagValueParser;

import java.io.Serializable;

public class PatientDocumentType extends BaseModel implements Serializable {

    private int categoryTypeId;
    private int formTypeId;
    private String categoryTypeName = "";
    private int displayOrder;
    private String formTypeName = "";
    private boolean isDefaultFormType;

    /**
     * Tells the base model which table class stores this type.
     */
    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return PatientDocumentTypeDao.class;
    }

    public int getCategoryTypeId() {
        return categoryTypeId;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public int getFormTypeId() {
        return formTypeId;
    }

    public void setFormTypeId(int formTypeId) {
        this.formTypeId = formTypeId;
    }

    public String getCategoryTypeName() {
        return categoryTypeName;
    }

    public void setCategoryTypeName(String categoryTypeName) {
        this.categoryTypeName = categoryTypeName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Takes text rather than a number so tag values can be passed straight in; null leaves the
     * current order unchanged (zero on a new object), "3" becomes 3, and any non-integer text
     * throws NumberFormatException.
     */
    public void setDisplayOrder(String displayOrder) {
        if (displayOrder != null) {
            this.displayOrder = Integer.parseInt(displayOrder);
        }
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public boolean isDefaultFormType() {
        return isDefaultFormType;
    }

    public void setDefaultFormType(boolean defaultFormType) {
        isDefaultFormType = defaultFormType;
    }

    // Sets the field that matches the given tag name from its string value.
    public void setField(String fieldName, String value) {
        // Names must match exactly and case-sensitively; an unknown name is ignored, a null name
        // throws NullPointerException, and a null or non-integer value for either id tag throws
        // NumberFormatException.
        if (fieldName.equals("CategoryTypeId")) {
            setCategoryTypeId(Integer.parseInt(value));
        } else if (fieldName.equals("FormTypeId")) {
            setFormTypeId(Integer.parseInt(value));
        } else if (fieldName.equals("CategoryTypeName")) {
            setCategoryTypeName(value);
        } else if (fieldName.equals("FormTypeName")) {
            setFormTypeName(value);
        } else if (fieldName.equals("IsDefaultFormType")) {
            setDefaultFormType(TagValueParser.parseBooleanFlag(value));
        } else if (fieldName.equals("DisplayOrder")) {
            // Unlike the id tags, a null display order is not an error and leaves the stored order
            // as it was.
            setDisplayOrder(value);
        }
    }
}
