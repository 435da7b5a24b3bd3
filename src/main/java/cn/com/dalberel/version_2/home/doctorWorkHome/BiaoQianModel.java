/*
 * Holds one evaluation tag's text and its selection type. It also builds tag lists from a JSON
 * array. json2Model is called on a template instance, and every tag it parses copies that
 * instance's type.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An evaluation tag; type 1 while the user has it chosen.
 */
public class BiaoQianModel implements Serializable {
    private int type;
    private String text;

    public BiaoQianModel(int type) {
        this.type = type;
    }

    /** The tags of a JSON array text [{tagName}], each of this one's type. */
    public List<BiaoQianModel> json2Model(String json) {
        List<BiaoQianModel> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each new tag takes this instance's type. For example, a type-1 template yields
                // tags that are all marked chosen.
                BiaoQianModel tag = new BiaoQianModel(type);
                // An element without tagName gets empty text, not null.
                tag.text = array.getJSONObject(i).optString("tagName");
                tags.add(tag);
            }
        } catch (JSONException e) {
            // On bad JSON the tags parsed so far are returned. Text that is not an array gives an
            // empty list.
            e.printStackTrace();
        }
        return tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }
}
