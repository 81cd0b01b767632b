/*
 * CAS用户Web服务的替身服务器（不是项目代码，只供本机运行与测试）。
 * 真正的CAS服务器在这里得不到，本程序在 http://localhost:8088/cas-server-webapp/casServerUserWebService
 * 以SOAP（document/literal wrapped，命名空间www.selbetra.com）回答 findUserByLoginName、findUserDtoByIds、
 * findTreeUserDtoByIds 三个操作，用户取自用户数据文件（每次请求重新读取）。
 * 启动（JDK 17单文件运行）：java stubs/CasServerStub.java stubs/cas-users.txt [端口]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CasServerStub {

    // 数据文件的列：id|登录名|姓名|上级id|性别|电子邮件|手机|办公电话|级别|创建时间（xsd:dateTime）
    private static final String[] FIELDS = {"id", "loginName", "userName", "managerId", "sex", "mailAddress",
            "cellPhone", "officePhone", "userLevel", "createdTime"};

    private static Path dataFile;

    public static void main(String[] args) throws Exception {
        dataFile = Path.of(args.length > 0 ? args[0] : "stubs/cas-users.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/cas-server-webapp/casServerUserWebService", CasServerStub::handle);
        server.start();
        System.out.println("CAS stub ready on port " + port);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element request = firstChild(firstChild(envelope, "Body"), null);
            body = answer(request.getLocalName(), request, users());
        } catch (Exception e) {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 按操作名回答，返回响应元素 */
    private static String answer(String operation, Element request, Map<String, Map<String, String>> users) {
        List<String> args0 = new ArrayList<String>();
        NodeList nodes = request.getElementsByTagNameNS("*", "arg0");
        // 数组参数是重复的arg0
        for (int i = 0; i < nodes.getLength(); i++) {
            args0.add(nodes.item(i).getTextContent().trim());
        }
        StringBuilder out = new StringBuilder();
        if ("findUserByLoginName".equals(operation)) {
            for (Map<String, String> user : users.values()) {
                if (user.get("loginName").equals(args0.get(0))) {
                    appendUser(out, "return", user, users, 0);
                }
            }
        } else if ("findUserDtoByIds".equals(operation) || "findTreeUserDtoByIds".equals(operation)) {
            NodeList level = request.getElementsByTagNameNS("*", "arg1");
            int expandLevel = level.getLength() > 0 ? Integer.parseInt(level.item(0).getTextContent().trim()) : 0;
            for (String id : args0) {
                if (users.containsKey(id)) {
                    appendUser(out, "return", users.get(id), users, expandLevel);
                }
            }
        } else {
            throw new IllegalArgumentException("unknown operation " + operation);
        }
        return "<ns:" + operation + "Response xmlns:ns=\"www.selbetra.com\">" + out + "</ns:" + operation + "Response>";
    }

    /** 写出一个userDto元素，下级用户展开levels层 */
    private static void appendUser(StringBuilder out, String tag, Map<String, String> user,
            Map<String, Map<String, String>> users, int levels) {
        out.append('<').append(tag).append('>');
        element(out, "cellPhone", user.get("cellPhone"));
        for (Map<String, String> child : users.values()) {
            if (levels > 0 && user.get("id").equals(child.get("managerId"))) {
                appendUser(out, "childUserDtos", child, users, levels - 1);
            }
        }
        element(out, "createdBy", "cas");
        element(out, "createdTime", user.get("createdTime"));
        element(out, "id", user.get("id"));
        element(out, "isDeleted", "false");
        element(out, "loginName", user.get("loginName"));
        element(out, "mailAddress", user.get("mailAddress"));
        element(out, "modifiedBy", "cas");
        element(out, "modifiedTime", user.get("createdTime"));
        element(out, "officePhone", user.get("officePhone"));
        element(out, "sex", user.get("sex"));
        element(out, "userLevel", user.get("userLevel"));
        element(out, "userName", user.get("userName"));
        out.append("</").append(tag).append('>');
    }

    private static void element(StringBuilder out, String name, String value) {
        if (value != null && !value.isEmpty()) {
            out.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    /** 读取用户数据文件，按id保存 */
    private static Map<String, Map<String, String>> users() throws java.io.IOException {
        Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\\|", -1);
            Map<String, String> user = new LinkedHashMap<String, String>();
            for (int i = 0; i < FIELDS.length; i++) {
                user.put(FIELDS[i], i < values.length ? values[i].trim() : "");
            }
            users.put(user.get("id"), user);
        }
        return users;
    }

    /** 第一个子元素（local为null时不限名字） */
    private static Element firstChild(Node parent, String local) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (local == null || local.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
