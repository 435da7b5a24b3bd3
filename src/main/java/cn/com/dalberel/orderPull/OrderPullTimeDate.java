/*
 * Builds the seven bookable days, tomorrow through seven days ahead, each with a day-of-month
 * label, a weekday label and its epoch milliseconds as text.
 */
package cn.com.dalberel.orderPull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderPullTimeDate {

    public class ModelDate{
        public String date;
        public String week;
        public String longTime;
    }

    public List<ModelDate> getStatetime() {
        List<ModelDate> listStr = new ArrayList<ModelDate>();
        for (int i = 1; i < 8; i++) {
            ModelDate modelDate = new ModelDate();
            // "dd,EEEE" gives the day of month and the full weekday name in the default locale,
            // joined by a comma so they can be split apart.
            SimpleDateFormat sdf = new SimpleDateFormat("dd,EEEE");
            Calendar c = Calendar.getInstance();
            // 从今天起往后加 i 天
            c.add(Calendar.DATE, i);
            Date day = c.getTime();

            // The time of day is the current moment shifted by i days, not midnight.
            modelDate.longTime = String.valueOf(day.getTime());
            String[] datas = sdf.format(day).split(",");
            modelDate.date = datas[0] + "日";

            // Days 1 and 2 are labelled 明天 and 后天. Later days shorten the weekday, so 星期五 becomes
            // 周五 under a Chinese locale.
            if (i > 2){
                modelDate.week = datas[1].replaceAll("星期", "周");
            }else {
                if (i == 1)
                    modelDate.week = "明天";
                else if (i == 2)
                    modelDate.week = "后天";
            }
            listStr.add(modelDate);
        }
        return listStr;
    }
}
