/*
 * Fetches one page of doctor evaluations and passes the list or the error message to the
 * MoreEvealuateImp it was built with. loadEvaluates turns an int star filter into the string form
 * that getMoreEvealu puts into the GET request.
 */
package cn.com.dalberel.moreEvealuate;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MoreEvealuatePresenter {
    public MoreEvealuateImp moreEvealuateImp;

    public MoreEvealuatePresenter(MoreEvealuateImp moreEvealuateImp) {
        this.moreEvealuateImp = moreEvealuateImp;
    }

    /**
     * A judgeStar of -1 means no star filter. For example, loadEvaluates("d1", -1, 2) sends
     * judgeDoctorId=d1, pageSize=10 and pageNo=2, with no judgeStar.
     */
    public void loadEvaluates(String judgeDoctorId, int judgeStar, int pageNo) {
        getMoreEvealu(judgeDoctorId, judgeStar == -1 ? "" : String.valueOf(judgeStar), pageNo);
    }

    public void getMoreEvealu(String judgeDoctorId, String judgeStar,int PageNo) {

        Map<String, String> map = new HashMap<>();
        map.put("judgeDoctorId", judgeDoctorId);
        // Every page asks for ten items, so the caller pages with pageNo alone.
        map.put("pageSize","10");
        map.put("pageNo",String.valueOf(PageNo));
        // The empty string is the "no filter" marker, and it leaves judgeStar out of the request
        // entirely.
        if (!"".equals(judgeStar)) {
            map.put("judgeStar", judgeStar);
        }
        // A network error calls failed on the view.
        HttpUtils.get(RequestUtils.judgeList, map, new ListModelCallBack<MoreEvealuateModel>() {
            @Override
            public void onResponse(List<MoreEvealuateModel> response) {
                moreEvealuateImp.success(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                moreEvealuateImp.failed(e.getMessage());
            }

            @Override
            public Class getModel() {
                return MoreEvealuateModel.class;
            }
        });
    }

}
