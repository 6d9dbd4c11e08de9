package backend;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX2601M02", the plain HTML pages the settings screens load in a
 * WebView (Constant.agreementUrl, Constant.helpUrl), by GET or POST.
 * <ul>
 * <li>userProtocol: the user agreement (seed "userAgreement", one paragraph each)</li>
 * <li>searchList: the help centre's questions and answers (seed "helpItems"); the optional parameter
 * "keyword" keeps the items whose question or answer contains it</li>
 * </ul>
 */
public class PageModule extends Module {

    private static final String HTML = "text/html; charset=utf-8";

    private final ClinicData data;

    public PageModule(State state) {
        super(state, "DDX2601M02");
        data = ClinicData.of(state);

        on("userProtocol", new Handler() {
            @Override
            public void handle(Call call) throws UnsupportedEncodingException {
                StringBuilder body = new StringBuilder();
                synchronized (data) {
                    for (String paragraph : data.agreement) {
                        body.append("<p>").append(escape(paragraph)).append("</p>\n");
                    }
                }
                call.content(HTML, page("用户协议", body.toString()).getBytes("UTF-8"));
            }
        });

        on("searchList", new Handler() {
            @Override
            public void handle(Call call) throws UnsupportedEncodingException {
                String keyword = call.param("keyword");
                keyword = keyword == null ? "" : keyword.trim();
                StringBuilder body = new StringBuilder();
                int shown = 0;
                synchronized (data) {
                    List<ClinicData.HelpItem> items = data.helpItems;
                    for (ClinicData.HelpItem item : items) {
                        if (keyword.length() > 0 && !ClinicData.text(item.title).contains(keyword)
                                && !ClinicData.text(item.content).contains(keyword)) {
                            continue;
                        }
                        body.append("<h3>").append(escape(item.title)).append("</h3>\n");
                        body.append("<p>").append(escape(item.content)).append("</p>\n");
                        shown++;
                    }
                }
                if (shown == 0) {
                    body.append("<p>没有找到相关的帮助内容</p>\n");
                }
                call.content(HTML, page("帮助中心", body.toString()).getBytes("UTF-8"));
            }
        });
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head>\n<body>\n<h2>" + escape(title) + "</h2>\n"
                + body + "</body></html>\n";
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
