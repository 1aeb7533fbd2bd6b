/*
 * Stand-in for the hospital's HTTP server, which can't be had here: a few departments, doctors
 * and diseases, filtered on each GET request's parameters into JSON (a list that would be empty
 * is left out), and each doctor's photo. Run: java stubs/HospitalServer.java (localhost:8089)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class HospitalServer {
	static final String[] DEPARTMENT = { "kblsh", "kbbm", "kbmc", "group" };
	static final String[][] DEPARTMENTS = {
			{ "1", "0101", "心内科", "内科" },
			{ "2", "0102", "呼吸内科", "内科" },
			{ "3", "0201", "普外科", "外科" },
			{ "4", "0202", "骨科", "外科" },
			{ "5", "0301", "儿科门诊", "儿科" } };
	static final String[] DOCTOR = { "kblsh", "ygxm", "ygzc", "ygsc", "sbsj", "sbdz", "bzsfjg" };
	static final String[][] DOCTORS = {
			{ "1", "张伟", "主任医师", "冠心病、高血压", "周一上午", "门诊楼二楼", "15元" },
			{ "1", "李娜", "副主任医师", "心律失常", "周三下午", "门诊楼二楼", "10元" },
			{ "2", "王芳", "主治医师", "哮喘、慢性阻塞性肺病", "", "", "" },
			{ "3", "刘洋", "主治医师", "阑尾炎、疝气", "周二全天", "门诊楼三楼", "10元" },
			{ "4", "张强", "主任医师", "骨折、关节置换", "周五上午", "门诊楼三楼", "15元" } };
	static final String[] DISEASE = { "name", "introduction", "className", "concurrent", "prevention", "treatment" };
	static final String[][] DISEASES = {
			{ "高血压", "动脉血压持续增高。", "心血管内科", "脑卒中、心力衰竭", "低盐饮食", "服用降压药" },
			{ "哮喘", "气道慢性炎症，反复喘息。", "呼吸内科", "肺部感染", "避开过敏原", "吸入激素" } };

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
		server.createContext("/", HospitalServer::handle);
		server.start();
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		String photos = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photo?ygxm=";
		String path = exchange.getRequestURI().getPath();
		String reply;
		switch (path) {
		case "/departmentList":
			reply = reply("departmentLists", objects(DEPARTMENT, Arrays.asList(DEPARTMENTS), null));
			break;
		case "/departments":
			Map<String, List<String[]>> groups = new LinkedHashMap<>();
			for (String[] department : DEPARTMENTS)
				groups.computeIfAbsent(department[3], group -> new ArrayList<>()).add(department);
			StringBuilder json = new StringBuilder();
			for (Map.Entry<String, List<String[]>> group : groups.entrySet())
				json.append(json.length() == 0 ? "" : ",").append(quote(group.getKey())).append(':').append(objects(DEPARTMENT, group.getValue(), null));
			reply = "{\"code\":\"ok\",\"departmentGroups\":{" + json + "}}";
			break;
		case "/doctorList":
			reply = reply("doctorLists", objects(DOCTOR, find(DOCTORS, 0, query.get("kblsh"), false), photos));
			break;
		case "/doctorSearch":
			reply = reply("doctorLists", objects(DOCTOR, find(DOCTORS, 1, query.get("ysmc"), true), photos));
			break;
		case "/workTime":
			List<String[]> onDuty = new ArrayList<>();
			for (String[] department : find(DEPARTMENTS, 1, query.get("kbbm"), false))
				for (String[] doctor : find(DOCTORS, 0, department[0], false))
					if (!doctor[4].isEmpty())
						onDuty.add(doctor);
			reply = reply("doctorLists", objects(DOCTOR, onDuty, photos));
			break;
		case "/diseaseDetail":
			reply = reply("diseaseDetails", objects(DISEASE, find(DISEASES, 0, query.get("jbmc"), false), null));
			break;
		case "/photo":
			send(exchange, "image/png", photo(query.get("ygxm")), 200);
			return;
		default:
			send(exchange, "text/plain", new byte[0], 404);
			return;
		}
		send(exchange, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8), 200);
	}

	static List<String[]> find(String[][] table, int column, String value, boolean contains) {
		List<String[]> found = new ArrayList<>();
		for (String[] row : table)
			if (value != null && (contains ? row[column].contains(value) : row[column].equals(value)))
				found.add(row);
		return found;
	}

	/** A JSON array of the rows; a doctor gets his photo as yszp. */
	static String objects(String[] names, List<String[]> rows, String photos) {
		StringBuilder json = new StringBuilder();
		for (String[] row : rows) {
			json.append(json.length() == 0 ? "[{" : ",{");
			for (int i = 0; i < names.length; i++)
				json.append(i == 0 ? "" : ",").append(quote(names[i])).append(':').append(quote(row[i]));
			if (photos != null)
				json.append(",\"yszp\":").append(quote(photos + URLEncoder.encode(row[1], StandardCharsets.UTF_8)));
			json.append('}');
		}
		return json.length() == 0 ? null : json.append(']').toString();
	}

	static String reply(String name, String list) {
		return list == null ? "{\"code\":\"ok\"}" : "{\"code\":\"ok\",\"" + name + "\":" + list + "}";
	}

	static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** One solid circle, in a colour of the doctor's own. */
	static byte[] photo(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		graphics.fillOval(4, 4, 56, 56);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static void send(HttpExchange exchange, String type, byte[] body, int status) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
