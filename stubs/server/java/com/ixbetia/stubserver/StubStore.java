/*
 * Stand-in for the practice's server (test/start support only, not part of the app): what the
 * server replacement holds. The data file (stubs/server/data.xml) is loaded into one DOM at start;
 * records are kept in the element names the app reads and writes on the wire, so downloads send
 * them as they stand and uploads merge into them. Changes stay in memory and are written back only
 * to a file named at start (see StubServer.main).
 */
package com.ixbetia.stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class StubStore {
    public final Document doc;
    public final Element root;
    /** Folder the data file lies in; form template files are named relative to it. */
    public final File dataDir;
    private final File saveFile;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000L * 10);
    /** Failed logins per user id (lower case), reset by a good one. */
    public final Map<String, Integer> failedLogins = new HashMap<>();
    /** Chat tokens handed out by CreateChatUserToken: token to user id. */
    public final Map<String, String> chatTokens = new HashMap<>();

    public StubStore(File dataFile, File saveFile) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        String text = new String(Files.readAllBytes(dataFile.toPath()), "UTF-8");
        doc = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(expandDates(text))));
        root = doc.getDocumentElement();
        strip(root);
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        this.saveFile = saveFile;
    }

    /** A new id for a record the server creates (completed forms, documents, patients). */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Writes what the server holds to the save file given at start, if any. */
    public synchronized void save() {
        if (saveFile == null) return;
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(doc), new StreamResult(saveFile));
        } catch (Exception e) {
            System.err.println("StubServer: could not save " + saveFile + ": " + e);
        }
    }

    // ---- users ----

    public List<Element> users() {
        return kids(section("Users"), "User");
    }

    public Element userById(String userId) {
        for (Element u : users())
            if (text(u, "UserId").equalsIgnoreCase(userId.trim())) return u;
        return null;
    }

    public Element userByImUserId(String imUserId) {
        for (Element u : users())
            if (text(u, "IMUserID").equals(imUserId.trim())) return u;
        return null;
    }

    /** Group names compare without case and without an environment prefix ("test:DEMO"). */
    public static boolean sameGroup(String a, String b) {
        return bareGroup(a).equalsIgnoreCase(bareGroup(b));
    }

    private static String bareGroup(String g) {
        g = g == null ? "" : g.trim();
        int c = g.indexOf(':');
        return c >= 0 ? g.substring(c + 1).trim() : g;
    }

    public boolean groupExists(String group) {
        for (Element u : users())
            if (sameGroup(text(u, "GroupName"), group)) return true;
        return false;
    }

    /** The user these credentials name, or null when group, user or password do not match. */
    public Element authenticate(String group, String userId, String password) {
        Element u = userId == null ? null : userById(userId);
        if (u == null || !sameGroup(text(u, "GroupName"), group)) return null;
        return text(u, "Password").equals(password) ? u : null;
    }

    public List<String> siteIds(Element user) {
        List<String> l = new ArrayList<>();
        for (String s : text(user, "SiteIds").split("\\|"))
            if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    // ---- records ----

    /** A top-level section of the data file, created when missing. */
    public Element section(String name) {
        Element e = kid(root, name);
        if (e == null) {
            e = doc.createElement(name);
            root.appendChild(e);
        }
        return e;
    }

    public Element patient(String puid) {
        for (Element p : kids(section("PatientRecords"), "PatientWS"))
            if (text(p, "PUID").equals(puid)) return p;
        return null;
    }

    /** Appends an id to a pipe-separated list kept under Deleted/name. */
    public void addDeleted(String name, String id) {
        if (id == null || id.isEmpty()) return;
        Element d = section("Deleted");
        String cur = text(d, name);
        for (String s : cur.split("\\|"))
            if (s.equals(id)) return;
        setText(d, name, cur.isEmpty() ? id : cur + "|" + id);
    }

    // ---- XML helpers ----

    public static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    public static List<Element> kids(Element parent, String name) {
        List<Element> l = new ArrayList<>();
        if (parent == null) return l;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || name.equals(name(n)))) l.add((Element) n);
        return l;
    }

    public static Element kid(Element parent, String name) {
        List<Element> l = kids(parent, name);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Text of a direct child, "" when missing; "null" (as the app writes unset values) counts as "". */
    public static String text(Element parent, String name) {
        Element e = kid(parent, name);
        String t = e == null ? "" : e.getTextContent().trim();
        return t.equals("null") ? "" : t;
    }

    /** A user as the server's lists name users, "Last, First", from the display name ("Jane Smith, MD"). */
    public static String lastFirst(Element u) {
        String name = text(kid(u, "Config"), "UserName"), plain = name.contains(",") ? name.substring(0, name.indexOf(',')).trim() : name;
        int space = plain.lastIndexOf(' ');
        return space > 0 ? plain.substring(space + 1) + ", " + plain.substring(0, space) : plain;
    }

    public static Element setText(Element parent, String name, String value) {
        Element e = kid(parent, name);
        if (e == null) {
            e = parent.getOwnerDocument().createElement(name);
            parent.appendChild(e);
        }
        e.setTextContent(value == null ? "" : value);
        return e;
    }

    /** Copies an element (from any document) into this store's document. */
    public Element adopt(Element e) {
        return (Element) doc.importNode(e, true);
    }

    /** Replaces parent's child of the same name, or appends it. */
    public static void put(Element parent, Element child) {
        Element old = kid(parent, name(child));
        if (old != null) parent.replaceChild(child, old);
        else parent.appendChild(child);
    }

    /** Serializes a node compactly, without namespaces: the form the app's SAX handlers read. */
    public static String xml(Node n) {
        StringBuilder b = new StringBuilder();
        xml(b, n);
        return b.toString();
    }

    private static void xml(StringBuilder b, Node n) {
        if (n instanceof Element) {
            String tag = name(n);
            b.append('<').append(tag);
            NamedNodeMap at = n.getAttributes();
            for (int k = 0; k < at.getLength(); k++) {
                Node a = at.item(k);
                if (a.getNodeName().startsWith("xmlns")) continue;
                b.append(' ').append(a.getNodeName()).append("=\"").append(esc(a.getNodeValue())).append('"');
            }
            if (n.getFirstChild() == null) {
                b.append("/>");
                return;
            }
            b.append('>');
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) xml(b, c);
            b.append("</").append(tag).append('>');
        } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
            b.append(esc(n.getNodeValue()));
        }
    }

    public static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A leaf element as text. */
    public static String tag(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    /** An element's leaf children as a map (name to text). */
    public static Map<String, Object> fields(Element e) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (Element c : kids(e, null)) m.put(name(c), c.getTextContent().trim());
        return m;
    }

    private static void strip(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.COMMENT_NODE
                    || (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty() && hasElementSibling(n)))
                n.removeChild(c);
            else if (c instanceof Element) strip(c);
            c = next;
        }
    }

    private static boolean hasElementSibling(Node parent) {
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) return true;
        return false;
    }

    // ---- dates ----

    public static String today(int plusDays, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    private static final Pattern DATE_TOKEN = Pattern.compile("\\$\\{today([+-]\\d+)?( [^}]*)?\\}");

    /**
     * The data file names dates relative to the day the server starts, so the census stays
     * current: ${today}, ${today-3}, ${today+1 09:30 AM} give yyyy-MM-dd plus any text after it.
     * A patient's age follows its date of birth the same way: ${age 1958-04-12}.
     */
    static String expandDates(String text) {
        Matcher m = DATE_TOKEN.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            String rest = m.group(2) == null ? "" : m.group(2);
            m.appendReplacement(b, Matcher.quoteReplacement(today(days, "yyyy-MM-dd") + rest));
        }
        m.appendTail(b);
        Matcher a = AGE_TOKEN.matcher(b.toString());
        StringBuffer c = new StringBuffer();
        while (a.find())
            a.appendReplacement(c, String.valueOf(java.time.Period.between(java.time.LocalDate.parse(a.group(1)), java.time.LocalDate.now()).getYears()));
        a.appendTail(c);
        return c.toString();
    }

    private static final Pattern AGE_TOKEN = Pattern.compile("\\$\\{age (\\d{4}-\\d{2}-\\d{2})\\}");
}
