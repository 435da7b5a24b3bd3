/*
 * Turns an order's state, pay state and review state into a "type_name" string. Callers split that
 * string on "_".
 */
package cn.com.dalberel.version_2.home.fragmentServer;

/**
 * 订单状态换成列表和详情用的 "类型_类型名称"。
 * 服务端 state: 0 待接诊, 1 服务中, 2 已完成, 3 已取消, 4 已拒绝; payState 1 已支付; judgeState 1 已评价。
 * 名医有约(5)和视频(7)先支付, 极速通话(1)通话后支付。
 */
public class ServiceStateMapper {

    /**
     * Example: mapState(1, 1, 0, 0) gives "4_待支付", and mapState(5, 0, 0, 0) gives "7_待支付". State
     * 0, and any value outside 1 to 4, falls to default. Both state-1 results share type 4, so
     * only the name tells unpaid from in service.
     */
    public static String mapState(int serviceId, int state, int judgeState, int payState) {
        switch (state) {
            case 3:
                return "1_已取消";
            case 4:
                return "5_已拒绝";
            case 2:
                return judgeState == 1 ? "2_已完成" : "3_待评价";
            case 1:
                return serviceId == 1 && payState == 0 ? "4_待支付" : "4_服务中";
            default:
                return (serviceId == 5 || serviceId == 7) && payState == 0 ? "7_待支付" : "6_待接诊";
        }
    }
}
