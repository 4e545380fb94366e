package unnamed;

import com.renvivex.ticket.activity.TravelContentsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游记详情初始化
 */
public class TravelContentsCallback extends BaseResponseHandler {
    // 服务器结果返回所在的Activity
    final TravelContentsActivity activity;

    /**
     * 构造游记详情
     * @param activity 服务器结果返回所在的Activity
     */
    public TravelContentsCallback(TravelContentsActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析服务器结果,渲染游记详情内容
     * @param json 服务器结果
     * @throws JSONException
     */
    @Override
    protected void handleResult(JSONObject json) throws JSONException {
        json = json.getJSONObject("result");

        // 设置游记的描述
        TravelContentsActivity.getDescriptionView(activity).setText(json.getJSONObject("travelinfo").getString("description"));
        // 设置详情
        TravelContentsActivity.setContents(activity, json.getJSONArray("travelinfocontents"));
        // 渲染详情
        TravelContentsActivity.renderContents(activity);

        // 完成游记详情加载
        TravelContentsActivity.getLoadingView(activity).dismiss();
    }

    /**
     * 解析游记内容时，服务器发生错误调用
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param requestError 请求是否发生错误
     * @throws JSONException 服务器解析错误
     */
    @Override
    protected void onServerError(int errorCode, String errorMessage, JSONObject requestError) throws JSONException {
        super.onServerError(errorCode, errorMessage, requestError);

        // 完成游记详情加载
        TravelContentsActivity.getLoadingView(activity).dismiss();
    }

    /**
     * 发生错误时调用
     * @param response 服务器解析错误
     */
    @Override
    protected void onFailure(Response response) {
        super.onFailure(response);

        // 完成游记详情加载
        TravelContentsActivity.getLoadingView(activity).dismiss();
    }
}
