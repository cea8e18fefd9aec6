/*
 * Holds one request record built from a JSON object: the JSONObject constructor calls
 * constructJson, which copies each non-null key into its field and builds the two nested
 * Benefactor objects through the reflective fromJsonToJava helper. A key that is absent or JSON
 * null leaves its field at the Java default, so a partly filled object is normal. A reflection
 * failure on a nested object is printed and swallowed, but a scalar of the wrong type throws
 * JSONException out of the constructor. The title is never read from JSON; only setTitle assigns
 * it.
 */
package cn.talsato.tp.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *     申请人实体 Model
 */
public class DouDouDital implements Serializable {

    private boolean isRead;                //是否已读

    private Benefactor benefactor;        //受益人

    private int state;                    //状态

    private long verifyDate;            //审核时间

    private int peaCount;                //送出豆豆数

    /**
     * Filled from the JSON key "id", not "recordId".
     */
    private int recordId;               //记录ID

    private long applyDate;          //申请日期

    private String message;            //详情

    private String title;                //标题信息

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the same field as setIsRead.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Benefactor getBenefactor() {
        return benefactor;
    }

    public void setBenefactor(Benefactor benefactor) {
        this.benefactor = benefactor;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(long verifyDate) {
        this.verifyDate = verifyDate;
    }

    public int getPeaCount() {
        return peaCount;
    }

    public void setPeaCount(int peaCount) {
        this.peaCount = peaCount;
    }

    private Benefactor applier;

    public Benefactor getApplier() {
        return applier;
    }

    public void setApplier(Benefactor applier) {
        this.applier = applier;
    }


    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * In org.json, isNull is true for a missing key and for an explicit JSON null, so neither case
     * overwrites a field. Each nested object has its own try block, so a failure in benefactor
     * still lets applier and the later scalars be read; the failed one stays null.
     */
    private void constructJson(JSONObject item) throws JSONException {

        if (!item.isNull("benefactor")) {
            try {
                benefactor = (Benefactor) fromJsonToJava(item.getJSONObject("benefactor"), Benefactor.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!item.isNull("state")) {
            state = item.getInt("state");
        }

        if (!item.isNull("verifyDate")) {
            verifyDate = item.getLong("verifyDate");
        }

        if (!item.isNull("peaCount")) {
            peaCount = item.getInt("peaCount");
        }

        if (!item.isNull("id")){
            recordId=item.getInt("id");
        }

        if (!item.isNull("message")){
            message=item.getString("message");
        }
        if (!item.isNull("applier")) {
            try {
                applier = (Benefactor) fromJsonToJava(item.getJSONObject("applier"),Benefactor.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!item.isNull("isRead")) {
            isRead = item.getBoolean("isRead");
        }

        if (!item.isNull("applyDate")) {
            applyDate = item.getLong("applyDate");
        }
    }

    public DouDouDital() {}

    public DouDouDital(JSONObject jsonObject) throws JSONException {
        constructJson(jsonObject);
    }

    /**
     * Creates pojo through its no-argument constructor and fills only the fields declared directly
     * on that class, matching each field name to a JSON key. Values are read as text and converted
     * by field type; fields of any type not handled below keep their defaults.
     */
    @SuppressWarnings("rawtypes")
    private Object fromJsonToJava(JSONObject json, Class pojo)
            throws Exception {
        Field[] fields = pojo.getDeclaredFields();
        Object obj = pojo.newInstance();
        for (Field field : fields) {
            // Lets set write private fields; without it set throws IllegalAccessException.
            field.setAccessible(true); // 设置些属性是可以访问的
            String name = field.getName();
            try {
                // A key missing from the JSON makes get throw, so that field is skipped.
                json.get(name);
            } catch (Exception e) {
                continue;
            }
            // Skips values that are null or whose text is empty; only the else branch assigns.
            if (!(!json.isNull(name) && !"".equals(json.getString(name)))) {
                continue;
            } else {
                if (field.getType().equals(Long.class) || field.getType().equals(long.class)) {
                    field.set(obj, Long.parseLong(json.getString(name)));
                } else if (field.getType().equals(String.class)) {
                    field.set(obj, json.getString(name));
                } else if (field.getType().equals(Double.class) || field.getType().equals(double.class)) {
                    field.set(obj, Double.parseDouble(json.getString(name)));
                } else if (field.getType().equals(Integer.class) || field.getType().equals(int.class)) {
                    // Integer fields are parsed as float and truncated toward zero, so decimal
                    // text is accepted: "3.7" gives 3 and "-2.9" gives -2, and trim turns " 12 "
                    // into 12.
                    float F=Float.parseFloat(json.getString(name).trim());
                    int ss=(int)F;
                    field.set(obj,ss);
                } else if (field.getType().equals(Date.class)) {
                    field.set(obj, java.sql.Date.parse(json.getString(name)));
                }
            }
        }
        return obj;
    }
}
