package com.im.data.model;

import com.im.data.local.dao.CustomUILabelDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

/**
 * Label entry stored through CustomUILabelDao. maxLength stays 0 when no MaxLength attribute is
 * given.
 */
@SuppressWarnings("unused")
public class KeyValueField extends BaseModel {
    public final static String TAG = KeyValueField.class.getSimpleName();
    public final static String XML_KEY_KEY = "Key";
    public final static String XML_KEY_VALUE = "Value";
    public final static String XML_KEY_MAXLENGTH = "MaxLength";

    public String key = "";
    public String value = "";
    public int maxLength = 0;

    public KeyValueField() {

    }

    /**
     * To set attributes
     *
     * @param attr  attribute name
     * @param value attribute value
     */
    public void setAttribute(String attr, String value) {
        if (attr.equals(XML_KEY_KEY)) {
            setKey(value);
        } else if (attr.equals(XML_KEY_VALUE)) {
            setValue(value);
        } else if (attr.equals(XML_KEY_MAXLENGTH)) {
            setMaxLength(Integer.parseInt(value));
        }
    }

    /**
     * To get the key
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * To set the key
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * To get the value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * To set the value
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * To get the max length
     *
     * @return the max length
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * To set max length
     *
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }


    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return CustomUILabelDao.class;
    }

}
