/*
 * Parses one page of a doctor's reviews together with the doctor's review counts. The parse writes
 * into this instance and returns it as the only element of a list, which is the shape
 * BaseListModel callers expect.
 */
package cn.com.dalberel.moreEvealuate;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.version_2.home.doctorWorkHome.JudgesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a doctor's reviews with the doctor's counts: all and per star. The answer
 * {data:{count, star1..star5, judges:[...]}} parses into a list of this one model.
 */
public class MoreEvealuateModel extends BaseListModel<MoreEvealuateModel> {
    private int count;
    private int star1, star2, star3, star4;
    private List<JudgesModel> judges = new ArrayList<>();

    /**
     * Every failure is caught. If "data" is missing, the counts stay 0 and the review list stays
     * empty, yet the model is still returned. A review element that is not an object stops the
     * loop, and the reviews read before it are kept.
     */
    @Override
    public List<MoreEvealuateModel> json2Model(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // optInt gives 0 for a missing count, so an absent star tally reads as zero reviews.
            count = data.optInt("count");
            star1 = data.optInt("star1");
            star2 = data.optInt("star2");
            star3 = data.optInt("star3");
            star4 = data.optInt("star4");
            JSONArray list = data.optJSONArray("judges");
            // The null check covers an answer without "judges".
            for (int i = 0; list != null && i < list.length(); i++) {
                judges.add(new JudgesModel(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // singletonList cannot be changed, so callers must not add to or remove from the returned
        // list.
        return Collections.singletonList(this);
    }

    public int getCount() {
        return count;
    }

    public int getStar1() {
        return star1;
    }

    public int getStar2() {
        return star2;
    }

    public int getStar3() {
        return star3;
    }

    public int getStar4() {
        return star4;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<JudgesModel> getJudges() {
        return judges;
    }
}
