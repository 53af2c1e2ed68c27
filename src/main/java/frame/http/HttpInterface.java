/*
 * Builds request descriptions for a remote mobile API. Each public static method creates a fresh
 * HttpRequestBean and gives it an endpoint address, which is usually fixed but in getInfo and
 * getDYInfo is supplied by the caller. It packs the method's arguments into a JSONObject, stores
 * that object's string form with setParam, and returns the bean for the caller to send. The class
 * has no fields, so calls share no state and can be made in any order. lessionExamRequest also
 * saves the clicked course path to preferences, and uploadPic carries a file map instead of a JSON
 * parameter.
 */
package frame.http;

import android.content.Context;
import android.util.Log;

import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;

import frame.http.bean.HttpRequestBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为网络接口类,用于存放接口地址及请求格式
 */
public class HttpInterface {

    /**
     * 请求一套精品推荐的图片
     */
    public static HttpRequestBean getKeChengImgs() {

        // Gets the recommended-picture list without any JSON body.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/tuijianpicture.php");

        // The parameter is set to an empty string rather than left unset. tuijianpictureRequest
        // targets the same endpoint but sends a JSON object with a px key.
        httpRequestBean.setParam("");

        return httpRequestBean;
    }

    /**
     * 上传意见反馈
     */
    public static HttpRequestBean upLoadYiJianFanKui(String username,
                                                     String detail) {

        // Sends feedback text together with the user it belongs to.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setUrl("http://www.exam-portal.example/api/mobile/yijian.php");

        // Key names must match what the server reads. org.json drops a key whose value is null, so
        // a null username or detail gives an object without that key rather than a JSON null.
        JSONObject obj = new JSONObject();

        // A JSONException is only printed, not rethrown. The bean is still returned, and its
        // parameter holds whatever keys were added before the failure. The other JSON builders
        // here follow the same pattern, except yearExamRequest, whose catch also skips setParam.
        try {
            obj.put("username", username);
            obj.put("detail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bean holds the serialized text, such as {"username":"a","detail":"b"}, not the
        // JSONObject itself, so later changes to obj would not reach it.
        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

    /**
     * 请求公开课程数据
     */
    public static HttpRequestBean getGongKaiKeData(String username,
                                                   String passwd, String phonenumber) {

        // Uses the same endpoint as getOpenClass, but sends credentials and a phone number instead
        // of examtypes and paging numbers. The two bodies have no key in common.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setUrl("http://www.exam-portal.example/api/mobile/gongkaike/gkk.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("passwd", passwd);
            obj.put("phonenumber", phonenumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

    /**
     * 用户注册
     */
    public static HttpRequestBean regist(String username, String passwd,
                                         String phonenumber) {
        // Sends the same three keys as getGongKaiKeData. The password key here is passwd, while
        // getgrouptype_list and grouptype use password and mygrouptypeRequest uses passWord, so
        // each builder's spelling has to stay exactly as written.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setUrl("http://www.exam-portal.example/api/mobile/appreg.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("passwd", passwd);
            obj.put("phonenumber", phonenumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;
    }

    /**
     * 获取网校公告
     */
    public static HttpRequestBean getGongGao(String startnum, String endnum) {
        // Paging bounds are sent as strings exactly as given. Nothing checks that they are numeric
        // or that startnum comes before endnum. gonggaoRequest builds an identical request.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/gonggao.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

    /**
     * 用户登录
     *
     * @param devicetype 设备类型
     */
    public static HttpRequestBean login(String username, String passwd,
                                        String macid, String devicetype) {

        // devicetype comes from the caller as a string. applogout always sends the integer 2 under
        // the same key, so the two requests can carry that field with different JSON types.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/applogin_danyi.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("passwd", passwd);
            obj.put("macid", macid);
            obj.put("devicetype", devicetype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;
    }

    /**
     * 注销登陆
     */
    public static HttpRequestBean applogout(String username, String passwd,
                                            String macid) {
        // The key names match login's, so the logout body mirrors the login body except that the
        // device type is fixed rather than chosen by the caller.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/applogout.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("passwd", passwd);
            obj.put("macid", macid);
            // Unlike the other puts in this builder, this value becomes a JSON number: it is
            // written as 2 without quotes in the serialized parameter.
            obj.put("devicetype", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;

    }

    /**
     * 第三方账号注册
     */
    public static HttpRequestBean openreg(String openusername, String passwd,
                                          String phonenum, String uname, String logintype) {
        // Third-party registration uses the key phonenum, not phonenumber as in regist, and adds
        // uname and logintype. All five arguments are sent unchanged.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setUrl("http://www.exam-portal.example/api/mobile/openreg.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("openusername", openusername);
            obj.put("passwd", passwd);
            obj.put("phonenum", phonenum);
            obj.put("uname", uname);
            obj.put("logintype", logintype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;

    }

    /**
     * 获取题型类型：grouptype.php
     */
    public static HttpRequestBean getgrouptype_list(String username,
                                                    String password) {

        // This endpoint reads the credential under the key password, not passwd as in login and
        // regist.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/grouptype.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;
    }

    /**
     * 选择科目：subject_list.php
     */
    public static HttpRequestBean subject_list(String grouptypeid,
                                               String username) {

        // Sends the group type together with the user, so the server can answer per user.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/subject_list.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("grouptypeid", grouptypeid);
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        // The same JSON text that was just stored is printed to standard output with a fixed
        // prefix. The bean's copy is unaffected by the print.
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 课程列表：exam_list.php
     */
    public static HttpRequestBean exam_list(String subjectid,
                                            String grouptypeid) {

        // Both arguments are strings, so swapping subjectid and grouptypeid compiles but sends
        // each value under the other's key.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/exam_list.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("subjectid", subjectid);
            obj.put("grouptypeid", grouptypeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * paper.php
     */
    public static HttpRequestBean paper(String examid) {

        // Builds a body holding only examid, and prints it like the other question-bank builders.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/paper.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("examid", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * submit_paper.php
     */
    public static HttpRequestBean submit_paper(String examid,
                                               String subjectid, List<String> wrong,
                                               List<AnswerBean> answerList, String username) {

        // Packs one submitted paper into a single body: the exam and subject ids, the user, every
        // answer as an object, and the wrong question ids as a string array.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/submit_paper.php");
        // The timestamp is taken once, before the loop, so every entry in save carries the same
        // creatdate however long building the array takes.
        String time = MyUtil.getTime();
        JSONObject obj = new JSONObject();

        // answerList and wrong must be non-null. Calling size() on a null list throws
        // NullPointerException, which the JSONException handler does not catch, so the exception
        // reaches the caller.
        try {
            obj.put("examid", examid);
            obj.put("subjectid", subjectid);
            obj.put("username", username);

            JSONArray save = new JSONArray();
            // Each AnswerBean becomes one object in save, in list order, with six fields. For
            // example, two answers give an array of two objects that differ in testid, score,
            // getscore, standanswer and answer but share creatdate.
            for (int i = 0; i < answerList.size(); i++) {
                JSONObject answ = new JSONObject();
                answ.put("testid", answerList.get(i).getTestid());
                answ.put("score", answerList.get(i).getScore());
                answ.put("getscore", answerList.get(i).getGetscore());
                answ.put("standanswer",
                        answerList.get(i).getStandanswer());
                answ.put("answer", answerList.get(i).getAnswer());
                answ.put("creatdate", time);
                save.put(answ);
            }
            // An empty answerList still produces the key, as "save":[], rather than omitting it.
            obj.put("save", save);

            JSONArray textid = new JSONArray();

            // wrong is copied element by element into a JSON array of strings. For example, wrong
            // = ["12","40"] gives "wrong":["12","40"], and an empty list gives "wrong":[].
            for (int i = 0; i < wrong.size(); i++) {
                textid.put(wrong.get(i));
            }

            obj.put("wrong", textid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        // The full body, including every answer, is printed to standard output before the bean is
        // returned.
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 智能组卷： subexam_list.php
     */
    public static HttpRequestBean subexam_list(String username) {

        // Builds a body holding only the user, for the generated-paper list.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/subexam_list.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 摇一摇数据 shakequestion.php
     */
    public static HttpRequestBean yayData() {

        // No parameter is set at all, so the bean keeps whatever its constructor leaves.
        // getKeChengImgs and getUpDateInfo instead set an empty string explicitly.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/shake/shakequestion.php");

        return httpRequestBean;
    }

    /**
     * 考试记录：exam_log.php
     */
    public static HttpRequestBean exam_log(String username, String examid) {

        // Sends the user and exam id. wrong_count, wrong_list and collect_question send exactly
        // the same two keys to other endpoints.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/exam_log.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("examid", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 我的错题：wrongcenter.php
     */
    public static HttpRequestBean wrongcenter(String username) {

        // Builds a body holding only username.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/wrongcenter.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 错题总数:wrong_count.php
     */
    public static HttpRequestBean wrong_count(String username, String examid) {

        // wrong_count and wrong_list produce identical bodies for the same arguments; only the
        // endpoint differs.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/wrong_count.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("examid", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 错题列表wrong_list.php
     */
    public static HttpRequestBean wrong_list(String username, String examid) {

        // Builds the same two-key body as wrong_count for the list endpoint.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/wrong_list.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("examid", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 我的收藏collect.php
     */
    public static HttpRequestBean collect(String username) {

        // The body is the same as wrongcenter's, since only username is sent.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/collect.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 收藏试题列表:collect_question.php
     */
    public static HttpRequestBean collect_question(String username,
                                                   String examid) {

        // Sends the same two-key body as exam_log to the collected-question endpoint.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/collect_question.php");
        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("examid", examid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 添加收藏：collect_add.php
     */
    public static HttpRequestBean collect_add(String username, String examid,
                                              String testid) {

        // Adding a favourite needs username, examid and testid.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/collect_add.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("examid", examid);
            obj.put("testid", testid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 删除收藏：collect_del.php
     */
    public static HttpRequestBean collect_del(String username, String testid) {

        // Deleting a favourite identifies it by username and testid only. There is no examid,
        // unlike collect_add.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodetiku/collect_del.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("testid", testid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数：" + obj.toString());
        return httpRequestBean;
    }

    /**
     * 推荐图片
     */
    public static HttpRequestBean tuijianpictureRequest(String px) {

        // Sends px as a string. getKeChengImgs reaches the same endpoint with an empty parameter
        // instead.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/tuijianpicture.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("px", px);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 服务器时间
     */
    public static HttpRequestBean timeRequest() {

        // Sets no parameter, like yayData, so only the address distinguishes this request.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/time.php");

        return httpRequestBean;
    }
    /**
     * 我的课程--课程大类
     * 参数：
     *         param：
     *				 {		username   用户名
     *						grouptypeid 课程大类
     *				}
     */
    public static HttpRequestBean subjectRequest(String username,String grouptypeid) {

        // Sends the user and the group type id under lower-case keys.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        // The address is logged as a literal string before setUrl runs. Changing the endpoint
        // therefore means editing both strings if the log is to stay accurate.
        Log.e("URL1===>", "http://www.exam-portal.example/api/mobile/wodekecheng/subject.php");
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/subject.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("grouptypeid", grouptypeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 我的课程--yearExam.php
     *         param：
     *         	{	userName 用户名
     *         		buyClassId
     *         		classId
     *         		subId
     *         	}
     */
    public static HttpRequestBean yearExamRequest(String username,String buyClassId,String classId,String subId) {
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        // This log line is also a literal copy of the address below and does not read the bean.
        Log.e("URL2===>", "http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/yearExam.php");
        // setUrl, every put and setParam all sit inside one try that catches any Exception. If
        // anything throws, setParam is skipped and the bean is returned without a parameter,
        // whereas other builders set the parameter after their catch.
        try {
            httpRequestBean
                    .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/yearExam.php");
            JSONObject obj = new JSONObject();
            // This endpoint family reads userName with a capital N. lessionExamRequest,
            // mygrouptypeRequest, classLeaveRequest and subjectExamRequest use the same spelling,
            // while the older endpoints use username.
            obj.put("userName", username);
            obj.put("buyClassId", buyClassId);
            obj.put("classId", classId);
            obj.put("subId", subId);
            httpRequestBean.setParam(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is also logged under its own tag, so it shows in Logcat beside the
            // address logged above.
            Log.e("URL3===>", e.toString());
        }

        return httpRequestBean;
    }
    /**
     * 网校推荐 tuijian.php
     */
    public static HttpRequestBean tuijianRequest() {

        // Sets no parameter; the request is identified by its address alone.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/tuijian.php");

        return httpRequestBean;
    }
    /**
     * 网校公告
     */
    public static HttpRequestBean gonggaoRequest(String startnum,String endnum) {

        // Builds the same request as getGongGao, field for field.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/gonggao.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 网校动态
     */
    public static HttpRequestBean dongtaiRequest(String startnum,String endnum) {

        // Has the same paging shape as gonggaoRequest and xindeRequest; only the endpoint differs.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/dongtai.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 新的课程
     */
    public static HttpRequestBean xindeRequest(String startnum,String endnum) {

        // Sends startnum and endnum as strings, exactly as given, like the other paged builders in
        // this group.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wangxiaozixun/xinde.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 我的课程--课程专业
     *         param：
     *         	{	subjectid 科目id
     *         		username 用户名
     *         		startnum
     *         		endnum
     *         	}
     */
    public static HttpRequestBean lessionlistRequest(String subjectid,String username,String startnum,String endnum) {

        // Arguments arrive as subjectid then username, while the puts add username first. JSON
        // lookup does not depend on put order, but callers must keep the positional order, since
        // all four are strings and a swap compiles.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/lessionlist.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("subjectid", subjectid);
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 历年真题，同时保存本次点击的课程路径
     */
    public static HttpRequestBean lessionExamRequest(Context context,String username,String buyClassId,String gradeId,String subId,String classId) {
        // The click path is written before the request is built, so it is stored whether or not
        // the returned request is ever sent or succeeds.
        SharedpreferencesUtil.saveClassClickPath(context,username,buyClassId,gradeId,subId,classId);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/lessionExam.php");


        JSONObject obj = new JSONObject();

        try {
            // All five values go under camel-case keys, and gradeId appears only in this builder.
            obj.put("userName", username);
            obj.put("buyClassId", buyClassId);
            obj.put("gradeId", gradeId);
            obj.put("subId", subId);
            obj.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 我的课程--获取视频具体信息
     *         param：
     *				 {		    username   用户名
     *                     lessionid  课程视频id
     *				}
     */
    public static HttpRequestBean downloadRequest(String lessionid,String username) {

        // Arguments arrive as lessionid then username, the reverse of the put order.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/download.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("lessionid", lessionid);
            // This fixed console message sits inside the try after both puts, so it is printed
            // only when neither put threw.
            System.out.println("下载坚持坚持坚持");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

    /**
     * 历年真题 -- 科目学习记录获取
     *         param：
     *         	{	username 用户名
     *         	}
     */
    public static HttpRequestBean sub_studylogRequest(String username) {

        // Builds a body holding only username.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/sub_studylog.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 历年真题 -- 课程学习记录获取
     *         param：
     *         	{	username 用户名
     *         		subjectid 科目id
     *         		startnum 起始词条
     *         		endnum 显示的词条数
     *         	}
     */
    public static HttpRequestBean le_studylogRequest(String subjectid,String username,String startnum,String endnum) {

        // The body has the same four keys as lessionlistRequest; only the endpoint differs.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/le_studylog.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("subjectid", subjectid);
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * userstudy.php
     *
     * 参数：
     *         param：
     *				 {		username 用户名
     *				lessionid	课程视频id
     *				title		测试标题
     *				playlength	点击继续学习的时间
     *				ip		用户IP地址
     *				}
     */
    public static HttpRequestBean userstudyRequest(String lessionid,String username,String title,String playlength,String ip) {

        // playlength and ip are sent as strings exactly as passed. Nothing here measures the
        // position or looks up the address.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng/userstudy.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("lessionid", lessionid);
            obj.put("title", title);
            obj.put("playlength", playlength);
            obj.put("ip", ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 请求课程大类  	examType.php
     *
     * 参数：
     *         param：
     *				 {		userName   用户名
     *                          passWord    密码
     *				}
     */
    public static HttpRequestBean mygrouptypeRequest(String username,String password) {
        // Sends camel-case userName and passWord. grouptype sends lower-case username and password
        // to a different endpoint, so the two key sets are not interchangeable.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/examType.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("userName", username);
            obj.put("passWord", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 课程分类 classExam.php
     *
     * id	专业id
     userName	用户名
     groupTypeId	课程类型id
     *
     */
    public static HttpRequestBean classLeaveRequest(String username,String groupTypeId,String id) {
        // Sends three strings. The generic key id is defined by this endpoint, and
        // subjectExamRequest uses the same key name with its own value.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/classExam.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("userName", username);
            obj.put("groupTypeId", groupTypeId);
            obj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 课程大类 subjectExam.php
     *
     * id	课程id
     classTypeId	课程大类id
     userName	用户名
     */
    public static HttpRequestBean subjectExamRequest(String username,String classTypeId,String id) {
        // Arguments arrive as username, classTypeId, id, in the same order as the puts.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodekecheng3.0.0/subjectExam.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("userName", username);
            obj.put("classTypeId", classTypeId);
            obj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 获取  课程大类
     */
    public static HttpRequestBean getClassesInfoList() {

        // Sets no parameter; the group list is requested by address alone.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/xuankebaoban/grouptype.php");

        return httpRequestBean;
    }
    /**
     * 获取 选课大纲中的具体课程
     */
    public static HttpRequestBean getClassesInfo(String groupid,int startnum,int endnum) {

        // Paging values here are ints rather than strings.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/xuankebaoban/reclasslist.php");
        JSONObject obj = new JSONObject();

        try {
            obj.put("groupid", groupid);
            // Ints serialize as JSON numbers. For example, groupid "3" with 0 and 10 gives
            // {"groupid":"3","startnum":0,"endnum":10}, whereas the string-paged builders send "0"
            // and "10" in quotes.
            obj.put("startnum", startnum);
            obj.put("endnum", endnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

    /**
     * 获取 升级信息 bbjc.php
     */
    public static HttpRequestBean getUpDateInfo() {

        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/bbjc.php");
        // An explicit empty string is set, matching getKeChengImgs.
        httpRequestBean.setParam("");

        return httpRequestBean;
    }
    /**
     * 获取 选课大纲中的具体课程详情
     */
    public static HttpRequestBean getClassesInfo_info(String classid) {

        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/xuankebaoban/classinfo.php");
        JSONObject obj = new JSONObject();

        try {
            obj.put("classid", classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is logged at error level under the tag info on every call, before it is stored
        // in the bean.
        Log.e("info", "传入参数 --->>   "+obj.toString());
        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 获取 选课大纲中的具体课程-- order.php
     *
     * username	用户名
     classid	课程id
     consumername	收件人名称
     phonenumber	收件人联系电话
     qqnumber	QQ号码
     */
    public static HttpRequestBean getOrderInfo(String classid,
                                               String username, String phonenumber, String qqnumber,
                                               String consumername) {

        // The argument order (classid, username, phonenumber, qqnumber, consumername) differs from
        // both the Javadoc and the put order. All are strings, so a positional mix-up compiles and
        // sends values under the wrong keys.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/xuankebaoban/order.php");
        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("classid", classid);
            obj.put("consumername", consumername);
            obj.put("phonenumber", phonenumber);
            obj.put("qqnumber", qqnumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getUrl is read after setUrl, so the logged address is the one just set.
        Log.e("info", "url地址--->>  "+httpRequestBean.getUrl());
        Log.e("info", "传入参数 --->>   "+obj.toString());
        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 获取公开课信息
     */
    public static HttpRequestBean getOpenClass(String examtypes,int start,int end) {

        // Uses the same endpoint as getGongKaiKeData, but start and end are ints, so they
        // serialize as JSON numbers.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/gongkaike/gkk.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("examtypes", examtypes);
            obj.put("startnum", start);
            obj.put("endnum", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("info", "传入参数 --->>   "+obj.toString());
        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 请求课程大类  	grouptype.php
     *
     * 参数：
     *         param：
     *				 {		username   用户名
     *                          password    密码
     *				}
     */
    public static HttpRequestBean grouptype(String username,String password) {

        // Uses lower-case username and password, like getgrouptype_list but unlike
        // mygrouptypeRequest.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/grouptype.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        return httpRequestBean;
    }
    /**
     * 请求考试类型  	choosesub.php
     *
     * 参数：
     *         param：
     *				 {		username   用户名
     *                          grouptypeid    课程大类id
     *				}
     */
    public static HttpRequestBean choosesub(String username,String grouptypeid) {

        // Prints the body to standard output after storing it.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/choosesub.php");


        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("grouptypeid", grouptypeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数："+ obj.toString());
        return httpRequestBean;
    }
    /**
     * 提交提问  	askquestion.php
     *
     * 参数：
     * “username” : “用户名”,
     “subjectid” : “课程ID”,
     “questiontitle” : “问题标题”,
     “detail” : “问题说明”,
     “cent” : “悬赏金额”,
     “picname : “图片地址”
     */
    public static HttpRequestBean askquestion(String username,String subjectid,
                                              String questiontitle,String detail,String cent,String picname) {
        // cent and picname are sent as given. This builder does not upload the image; uploadPic
        // builds that as a separate request.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/askquestion.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("subjectid", subjectid);
            obj.put("questiontitle", questiontitle);
            obj.put("detail", detail);
            obj.put("cent", cent);
            obj.put("picname", picname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数："+ obj.toString());
        return httpRequestBean;
    }
    /**
     * 我的提问
     *
     * 参数：
     * username	用户名
     */
    public static HttpRequestBean questionlist(String username) {

        // Builds a body holding only username.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/questionlist.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数："+ obj.toString());
        return httpRequestBean;
    }
    /**
     * 评价答案pjanswer.php
     *
     * 参数：
     * questionid	问题id
     * subjectid	科目id
     * pj	评价
     */
    public static HttpRequestBean pjanswer(String questionid,String subjectid,
                                           String pj) {

        // Rating an answer sends no username; questionid, subjectid and pj are the only keys.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/pjanswer.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("questionid", questionid);
            obj.put("subjectid", subjectid);
            obj.put("pj", pj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());
        System.out.println("请求参数："+ obj.toString());
        return httpRequestBean;
    }
    /**
     * 请求公告    	gonggao.php
     * 请求动态    	dongtai.php
     * 请求新的课程 	xinde.php
     * 参数：
     * 		url：文件地址
     *         param：
     *			    {	lastupdatetime  上次更新时间
     *			 	}
     */
    public static HttpRequestBean getInfo(String url,String time) {

        // The url comes from the caller and is passed to setUrl unchanged, so one builder can
        // serve several endpoints that read lastupdatetime.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl(url);

        JSONObject obj = new JSONObject();

        try {
            obj.put("lastupdatetime", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 上传图片
     * uploadpic.php
     * 参数：
     *         fileMap：
     *			    {	file  图片文件
     *			 	}
     */
    public static HttpRequestBean uploadPic(File data) {

        // Carries a file instead of a JSON body.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/uploadpic.php");

        // The file goes into a map under the key file, and no string parameter is set, so this
        // request's data travels only through the file map.
        HashMap<String, Object> fileMap = new HashMap<String, Object>();

        // The File is stored as given; nothing here checks that it exists or is readable.
        fileMap.put("file", data);

        httpRequestBean.setFileMap(fileMap);

        return httpRequestBean;
    }
    /**
     * 获得答疑班的数据
     * 参数：
     * 		url：文件地址
     *         param：
     *			    {	lastupdatetime  上次更新时间
     *			 		username	 	用户名称
     *			 	}
     */
    public static HttpRequestBean getDYInfo(String url,String time,String username) {

        // Works like getInfo with a caller-chosen url, plus username in the body.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl(url);

        JSONObject obj = new JSONObject();

        try {
            obj.put("lastupdatetime", time);
            obj.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }
    /**
     * 提问状态
     * 参数：
     *         param：
     *			    {	username  用户名称
     *			 		questionid	 	提问id
     *			 	}
     */
    public static HttpRequestBean getTiWenStit(String username,String questionid) {

        // Queries one question's status by username and questionid.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean
                .setUrl("http://www.exam-portal.example/api/mobile/wodedayiban/questionstatus.php");

        JSONObject obj = new JSONObject();

        try {
            obj.put("username", username);
            obj.put("questionid", questionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpRequestBean.setParam(obj.toString());

        return httpRequestBean;
    }

}
