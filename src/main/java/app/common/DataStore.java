/*
 * Reads and writes the app's step database and turns a parsed XML root element back into text.
 * getFeedList reads social_feed newest first; when the table is empty it seeds four sample rows
 * through insertFeed and reads again. queryStepPerDayList matches step_per_day rows by date
 * prefix. For kind 0, toString walks the element tree with writeElement and getNodeText.
 * toJsonString is standalone and checks its result with requireObjectString.
 */
package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import app.exercise.FeedItem;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.lifecycle.LifecycleCallbacks;
import app.log.StepUtils;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepPerDayModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * kind selects what source holds: 0 is a parsed root Element, 1 is a LifecycleCallbacks, and any
 * other value is the application's stats helper (the one database, social_feed included). Each
 * method casts source to one type and throws ClassCastException for any other.
 */
public final class DataStore {
	/**
	 * Only the first and last characters are checked. Empty text or a JSON array like [1] fails,
	 * and any text that starts with { and ends with } passes. A failure is handed to
	 * StepUtils.rethrowIfDebug.
	 */
	public static void requireObjectString(String s) {
		if (!s.startsWith("{") || !s.endsWith("}")) {
			StepUtils.rethrowIfDebug(new IllegalArgumentException(androidx.activity.result.a.h("Param is not allowed to be List or JSONArray, rawString:\n ", s)));
		}
	}
	
	public final int kind;
	public Object source;

	/**
	 * Whatever kind is passed, source is always the application's stats helper.
	 */
	public DataStore(int kind) {
		this.kind = kind;
		this.source = StepApplication.getInstance().getStatsHelper();
	}

	public DataStore(LifecycleCallbacks controller) {
		this.kind = 1;
		this.source = controller;
	}

	/**
	 * A null argument gives "{}". A JSONObject or JSONArray keeps its own text. Any other value
	 * goes through JSONObject.wrap, which turns collections into arrays and returns null when it
	 * cannot wrap, so obj.toString() is the fallback. A List therefore becomes "[...]" and fails
	 * requireObjectString.
	 */
	public final String toJsonString(Object obj){
		if(obj == null){
			return "{}";
		}
		String strObj = null;
		if (obj instanceof JSONObject || obj instanceof JSONArray) {
			strObj = obj.toString();
		}else{
			Object wrapped = JSONObject.wrap(obj);
			strObj = wrapped != null ? wrapped.toString() : obj.toString();
		}
		requireObjectString(strObj);
		return strObj;
	}

	/**
	 * Maps every social_feed row into a FeedItem, newest time first. A null cursor is treated like
	 * an empty table.
	 */
	public final List getFeedList() {
		List list = null;
		list = new ArrayList();
		Cursor c = ((StepDatabaseHelper)source).getReadableDatabase()
				.query("social_feed", null, null, null, null, null, "time DESC");
		if (c != null) {
			while (c.moveToNext()) {
				FeedItem item = new FeedItem();
				item.id = c.getInt(c.getColumnIndexOrThrow("ID"));
				item.userName = c.getString(c.getColumnIndexOrThrow("user_name"));
				item.avatarRes = c.getInt(c.getColumnIndexOrThrow("avatar_res"));
				item.content = c.getString(c.getColumnIndexOrThrow("content"));
				item.imagePath = c.getString(c.getColumnIndexOrThrow("image_path"));
				item.steps = c.getInt(c.getColumnIndexOrThrow("steps"));
				item.calories = c.getInt(c.getColumnIndexOrThrow("calories"));
				item.time = c.getLong(c.getColumnIndexOrThrow("time"));
				item.type = c.getInt(c.getColumnIndexOrThrow("type"));
				item.likeCount = c.getInt(c.getColumnIndexOrThrow("like_count"));
				// insertFeed stores isMock as 1 or 0, so comparing with 1 restores the flag.
				item.isMock = c.getInt(c.getColumnIndexOrThrow("is_mock")) == 1;
				list.add(item);
			}
			c.close();
		}
		// Seeding happens only when no row was read. The recursive call then returns the inserted
		// rows in the same time-descending order.
		if (list.isEmpty()) {
			// Seed the feed with sample entries, then read them back
			Context context = StepApplication.getInstance();
			String[] names = {context.getString(R.string.common_name_jane), context.getString(R.string.common_name_john), context.getString(R.string.common_name_me), context.getString(R.string.common_name_mike)};
			String[] contents = {context.getString(R.string.social_content_jane), context.getString(R.string.social_content_john), context.getString(R.string.social_content_me), context.getString(R.string.social_content_mike)};
			int[] steps = {8560, 0, 12050, 9400};
			int[] calories = {420, 110, 580, 460};
			long now = System.currentTimeMillis();
			for (int i = 0; i < 4; i++) {
				FeedItem f = new FeedItem();
				f.userName = names[i];
				f.content = contents[i];
				f.steps = steps[i];
				f.calories = calories[i];
				// Each sample is i hours older than now, so i = 2 gives now minus 7,200,000 ms.
				// The descending sort therefore keeps the array order.
				f.time = now - (i * 3600000L);
				f.isMock = true;
				// Like counts come out as 10, 15, 20 and 25, and types cycle 0, 1, 2, 0.
				f.likeCount = 10 + i * 5;
				f.type = i % 3;
				insertFeed(f);
			}
			return getFeedList();
		}
		return list;
	}

	/**
	 * Only kind 0 is serialized. Any exception is printed and null is returned. Other kinds fall
	 * back to Object.toString.
	 */
	@Override
	public final String toString() {
		switch (kind) {
			case 0:
				String string = null;
				try {
					XmlSerializer serializer = Xml.newSerializer();
					StringWriter writer = new StringWriter();
					serializer.setOutput(writer);
					serializer.startDocument("utf-8", null);
					writeElement((Element) source, serializer, 0, null);
					serializer.endDocument();
					string = writer.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return string;
			default:
				return super.toString();
		}
	}

	/**
	 * Writes the element and its attributes, then recurses into child elements and writes text and
	 * CDATA children. Other node types, such as comments, are dropped. With a non-null
	 * indentString, each element starts on a new line with indent copies of it. The closing tag is
	 * indented only when the element had element children. toString passes null, so no whitespace
	 * is added.
	 */
	public final void writeElement(Element e, XmlSerializer out, int indent, String indentString)
			throws IOException {
		String name = e.getTagName();
		if (indentString != null) {
			out.text("\n");
			for (int i = 0; i < indent; i++) {
				out.text(indentString);
			}
		}
		out.startTag("", name);
		if (e.hasAttributes()) {
			NamedNodeMap attrs = e.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr attr = (Attr) attrs.item(i);
				out.attribute("", attr.getName(), attr.getValue());
			}
		}
		boolean hasElementChildren = false;
		if (e.hasChildNodes()) {
			NodeList children = e.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node n = children.item(i);
				switch (n.getNodeType()) {
					case Node.ELEMENT_NODE -> {
						hasElementChildren = true;
						writeElement((Element) n, out, indent + 1, indentString);
					}
					case Node.TEXT_NODE -> out.text(getNodeText(n));
					case Node.CDATA_SECTION_NODE -> out.cdsect(getNodeText(n));
				}
			}
			if (hasElementChildren && indentString != null) {
				out.text("\n");
				for (int i = 0; i < indent; i++) {
					out.text(indentString);
				}
			}
		}
		out.endTag("", name);
	}

	/**
	 * Text nodes are trimmed and CDATA is kept as is. Every other type, and a null value, gives
	 * the empty string, so callers never get null.
	 */
	public final String getNodeText(Node node) {
		String s = switch (node.getNodeType()) {
			case Node.TEXT_NODE -> {
				String ns = node.getNodeValue();
				yield ns != null ? ns.trim() : null;
			}
			case Node.CDATA_SECTION_NODE -> node.getNodeValue();
			default -> null;
		};
		return s != null ? s : "";
	}

	/**
	 * An IOException from reading the stream is rethrown as a SAXException. A
	 * ParserConfigurationException is swallowed and leaves source null.
	 */
	public DataStore(InputStream in) throws SAXException {
		this.kind = 0;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse external entities; parsers that don't support these features keep their defaults
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
		}
		Document doc = null;
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(in);
		} catch (ParserConfigurationException ignored) {
		} catch (IOException ioe) {
			throw new SAXException(ioe);
		}
		Element docElement = doc != null ? doc.getDocumentElement() : null;
		this.source = docElement;
	}

	/**
	 * Returns null when source is null. Returns an empty list when the database is reported
	 * unavailable or getDatabase returns null. The try-with-resources closes the cursor even if
	 * reading a row fails.
	 */
	public final List queryStepPerDayList(String date) {
		List<StepPerDayModel> historyList = null;
		if (source != null) {
			var db = (StepDatabaseHelper) source;
			historyList = new CopyOnWriteArrayList<StepPerDayModel>();
			if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
				SQLiteDatabase da = db.getDatabase();
				if (da != null) {
					// Matches every day whose date starts with the given prefix
					String sql = "SELECT * FROM step_per_day WHERE date LIKE ?";
					String[] selectionArgs = {androidx.activity.result.a.h(date, "%")};
					try (Cursor cursorByLike = da.rawQuery(sql, selectionArgs)) {
						while (cursorByLike != null && cursorByLike.moveToNext()) {
							var tempModel = new StepPerDayModel();
							tempModel.readFromCursor(cursorByLike);
							StepUtils.logStepInfo("getStepPerDayWeek getStepPerDayMonthList:" + tempModel);
							historyList.add(tempModel);
						}
					}
				}
			}
		}
		return historyList;
	}

	/**
	 * ID is not put, so the database assigns it. The result is the new row id, or -1 when
	 * SQLiteDatabase.insert fails.
	 */
	public final long insertFeed(FeedItem item) {
		SQLiteDatabase db = ((StepDatabaseHelper) source).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_name", item.userName);
		cv.put("avatar_res", item.avatarRes);
		cv.put("content", item.content);
		cv.put("image_path", item.imagePath);
		cv.put("steps", item.steps);
		cv.put("calories", item.calories);
		cv.put("time", item.time);
		cv.put("type", item.type);
		cv.put("like_count", item.likeCount);
		cv.put("is_mock", item.isMock ? 1 : 0);
		return db.insert("social_feed", null, cv);
	}
}
