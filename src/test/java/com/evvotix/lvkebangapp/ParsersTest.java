/*
 * Feeds fixed JSON answers to the model parsers and checks the fields they fill, the totals they
 * read, and how they treat empty, null, error and non-JSON input. The helper j turns single quotes
 * into double quotes so the JSON can be written inside Java strings, and b also encodes the result
 * as UTF-8 for parsers that take bytes. The tests group the parsers by answer shape: a data array
 * with a num total given as text or as a number, a bare array, a detail object with relevantNum,
 * and a flat object carrying success, code and msg beside its own fields.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.model.City;
import com.evvotix.lvkebangapp.model.CityList;
import com.evvotix.lvkebangapp.model.Comment;
import com.evvotix.lvkebangapp.model.CommentList;
import com.evvotix.lvkebangapp.model.Group;
import com.evvotix.lvkebangapp.model.GroupList;
import com.evvotix.lvkebangapp.model.HuaTi;
import com.evvotix.lvkebangapp.model.HuaTiList;
import com.evvotix.lvkebangapp.model.JianJie;
import com.evvotix.lvkebangapp.model.JianJieDetail;
import com.evvotix.lvkebangapp.model.JianJieList;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.model.UserList;
import com.evvotix.lvkebangapp.model.WenDa;
import com.evvotix.lvkebangapp.model.WenDaDetail;
import com.evvotix.lvkebangapp.model.WenDaList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.List;

/** The list and detail parsers on the answers the backend sends (Robolectric: a bad answer is logged). */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Every apostrophe becomes a double quote, so test text cannot hold an apostrophe as content.
     */
    private static String j(String s) {
        return s.replace('\'', '"');
    }

    /**
     * UTF-8 keeps the Chinese values intact for the parsers that read bytes.
     */
    private static byte[] b(String s) {
        return j(s).getBytes(Charset.forName("UTF-8"));
    }

    @Test
    public void wrappedListsWithTextTotal() {
        // num arrives as the string "12", yet getPostCount returns the int 12; blogId becomes a
        // Long while createBy stays a String.
        JianJieList jj = JianJieList.parseJianJieList(j("{'data':[{'blogId':5001,'createBy':'10002'}],'num':'12'}"));
        JianJie insight = (JianJie) jj.getList().get(0);
        assertEquals(Long.valueOf(5001), insight.getBlogId());
        assertEquals("10002", insight.getCreateBy());
        assertEquals(12, jj.getPostCount());
        WenDaList wd = WenDaList.parseWenDaList(j("{'data':[{'questionId':6001,'userId':10004,'questionTitle':'裂果',"
                + "'replyNum':2}],'num':'7'}"));
        WenDa question = (WenDa) wd.getList().get(0);
        // userId is a JSON number here and parses to the Long 10004; replyNum parses to the
        // Integer 2.
        assertEquals(Long.valueOf(10004), question.getUserId());
        assertEquals(Integer.valueOf(2), question.getReplyNum());
        assertEquals(7, wd.getPostCount());
        HuaTiList ht = HuaTiList.parseHuaTiList(j("{'data':[{'topicId':3001,'groupId':2001,'topicDesc':'有机肥',"
                + "'ownerName':'张农','replyNum':1}],'num':'3'}"));
        HuaTi topic = (HuaTi) ht.getList().get(0);
        assertEquals(Long.valueOf(3001), topic.getTopicId());
        assertEquals("张农", topic.getOwnerName());
        assertEquals(3, ht.getPostCount());
        CommentList cl = CommentList.parseCommentList(j("{'data':[{'replyId':7001,'replyContent':'学习了'}],'num':'9'}"));
        assertEquals("学习了", ((Comment) cl.getList().get(0)).getReplyContent());
        assertEquals(9, cl.getPostCount());
        // an empty page, an empty answer, no answer
        assertTrue(WenDaList.parseWenDaList(j("{'data':[],'num':'0'}")).getList().isEmpty());
        assertNull(JianJieList.parseJianJieList(""));
        assertNull(CommentList.parseCommentList(null));
        // an error reply without data is an empty list
        String error = j("{'success':'false','code':'1','msg':'未知接口'}");
        // A reply with only success, code and msg still yields a list object, and it is empty, so
        // callers can read getList without a null check; for UserList the page size reads 0.
        assertTrue(JianJieList.parseJianJieList(error).getList().isEmpty());
        assertTrue(WenDaList.parseWenDaList(error).getList().isEmpty());
        assertTrue(HuaTiList.parseHuaTiList(error).getList().isEmpty());
        assertTrue(CommentList.parseCommentList(error).getList().isEmpty());
        assertTrue(GroupList.parseGroupList(error).getList().isEmpty());
        assertEquals(0, UserList.parseUserList(error).getPageSize());
    }

    @Test
    public void wrappedListsWithNumberTotal() {
        // Here num is a JSON number, read through getNum rather than getPostCount; ids come as
        // strings and isMember stays the string "1".
        GroupList gl = GroupList.parseGroupList(j("{'data':[{'groupId':'2001','emobGroupId':'2001','groupSubject':'有机农业',"
                + "'isMember':'1'}],'num':17}"));
        Group group = (Group) gl.getList().get(0);
        assertEquals("有机农业", group.getGroupSubject());
        assertEquals("1", group.getIsMember());
        assertEquals(17, gl.getNum());
        UserList ul = UserList.parseUserList(j("{'data':[{'userId':'10002','contactName':'李稻','fansNum':3}],'num':15}"));
        User user = (User) ul.getList().get(0);
        assertEquals("李稻", user.getContactName());
        // fansNum is read as a primitive int, so it is compared with 3 directly.
        assertEquals(3, user.getFansNum());
        assertEquals(15, ul.getNum());
    }

    @Test
    public void bareArrays() {
        // A bare array has no num field, so getPostCount equals the item count, 2.
        HuaTiList ht = HuaTiList.parseTempHuaTiList(j("[{'topicId':3001},{'topicId':3002}]"));
        assertEquals(2, ht.getList().size());
        assertEquals(2, ht.getPostCount());
        assertEquals("张农", ((User) UserList.parseTempUserList(j("[{'userId':'10001','contactName':'张农'}]")).getList().get(0))
                .getContactName());
        // These parsers take the UTF-8 bytes from b instead of a String.
        assertEquals("10002", UserList.parseMyUserList(b("[{'userId':'10002'}]")).get(0).getUserId());
        assertEquals("2001", Group.parseList(b("[{'groupId':'2001','emobGroupId':'2001'}]")).get(0).getEmobGroupId());
        List<City> areas = CityList.parseSimpleList(b("[{'areaId':'33','areaName':'浙江省','parentId':'0'}]"));
        assertEquals("33", areas.get(0).getAreaId());
        assertEquals("浙江省", areas.get(0).getAreaName());
        // an empty array is an empty list; a failed request has no body
        assertTrue(UserList.parseSimpleList("[]").isEmpty());
        assertNull(CityList.parseSimpleList(null));
        assertNull(UserList.parseMyUserList(null));
        assertNull(Group.parseList(new byte[0]));
    }

    @Test
    public void details() {
        // The question sits under data and is reached with getData, while relevantNum stays the
        // string "2".
        WenDaDetail wd = WenDaDetail.parseWenDaDetail(j("{'data':{'questionId':6001,'userId':10004,'questionTitle':'番茄裂果'},"
                + "'relevantNum':'2'}"));
        assertEquals("番茄裂果", wd.getData().getQuestionTitle());
        assertEquals(Long.valueOf(10004), wd.getData().getUserId());
        assertEquals("2", wd.getRelevantNum());
        JianJieDetail jd = JianJieDetail.parseJianJieDetail(j("{'data':{'blogId':5001,'createBy':'10002','blogTitle':'水稻',"
                + "'blogContent':'<p>直播稻</p>'},'relevantNum':'1'}"));
        // HTML in blogContent is kept exactly as given, tags included.
        assertEquals("<p>直播稻</p>", jd.getData().getBlogContent());
        assertEquals("10002", jd.getData().getCreateBy());
        assertEquals("1", jd.getRelevantNum());
        assertNull(WenDaDetail.parseWenDaDetail(""));
        assertNull(JianJieDetail.parseJianJieDetail(null));
    }

    @Test
    public void envelopes() {
        User user = User.parse(b("{'userId':'10001','nickName':'张农','image':'/upload/avatar/10001.jpg','trade':'农业',"
                + "'areaName':'萧山区','attentionNum':2,'emobId':'10001','emobPwd':'10001','success':'true','code':'0','msg':'登录成功'}"));
        // The flat user object keeps its success flag beside its own fields, and "true" equals
        // ResultCodeEnum.SUCCESS_CODE's value.
        assertEquals(ResultCodeEnum.SUCCESS_CODE.getValue(), user.getSuccess());
        assertEquals("10001", user.getUserId());
        assertEquals("10001", user.getEmobPwd());
        assertEquals(2, user.getAttentionNum());
        User wrong = User.parse(b("{'success':'false','code':'1','msg':'用户名或密码错误'}"));
        // A failure reply has no user fields; User exposes its msg through
        // getResult().getMessage(), while Comment, below, exposes it through getMsg.
        assertEquals("用户名或密码错误", wrong.getResult().getMessage());
        assertNull(User.parse(null));
        Group group = Group.parse(b("{'groupId':'2001','creater':'10001','isAdmin':'1','isMember':'1','applyStatus':0,"
                + "'success':'true','code':'0','msg':'查询成功'}"));
        assertEquals("1", group.getIsAdmin());
        // applyStatus is a JSON number read as the int 0, while isAdmin stays the string "1".
        assertEquals(0, group.getApplyStatus());
        assertEquals("回复失败", Comment.parse(b("{'success':'false','code':'1','msg':'回复失败'}")).getMsg());
        City city = City.parse(b("{'areaId':'1001','areaName':'萧山区','success':'true','code':'0','msg':'萧山区'}"));
        assertEquals("1001", city.getAreaId());
        // a proxy's error page instead of JSON
        assertNull(City.parse(b("<html>502 Bad Gateway</html>")));
    }
}
