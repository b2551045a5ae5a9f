// A stand-in for the GIS map server, not the server itself: it lets the client library run and be
// tested where no map server exists. It answers each request with a reply computed from the
// request and the map file <mapsFolder>/<mapName>.xml (layers, features, print templates). It draws
// no map picture, builds no 3D view, prints nothing and runs no real pipe-network analysis.
// Start: java stubs/GisServerStub.java [port] [mapsFolder]   (defaults 9999 and stubs/maps)

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GisServerStub {

	static class Feature {
		String id;
		String geometry;
		double[][] pts;
		Map<String, String> values = new HashMap<String, String>();
	}

	static class Layer {
		String id;
		String name;
		String type;
		List<String> fields;
		List<Feature> features = new ArrayList<Feature>();
	}

	static class GisMap {
		Map<String, Layer> layers = new LinkedHashMap<String, Layer>();
		List<String> templates = new ArrayList<String>();
		List<String> valves;
		List<String> users;
	}

	/** Where the section line crosses a polyline segment, t along the line from its start. */
	static class Crossing {
		Layer layer;
		Feature feature;
		double x, y, t;
	}

	/** A failure, answered with flag 0 and its code. */
	static class Failure extends Exception {
		final String code;

		Failure(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	interface Operation {
		String run(GisMap map, Element req) throws Exception;
	}

	static final Map<String, Operation> OPERATIONS = new HashMap<String, Operation>();
	static {
		OPERATIONS.put("GVP_MapServer.GetMapLayerLst", GisServerStub::layerList);
		OPERATIONS.put("GVP_MapServer.GetMapRange", GisServerStub::mapRange);
		OPERATIONS.put("GVP_MapServer.GetMap", GisServerStub::map);
		OPERATIONS.put("GVP_QueryOper.AttStruct", GisServerStub::attStruct);
		OPERATIONS.put("GVP_QueryOper.Identify", GisServerStub::identify);
		OPERATIONS.put("GVP_QueryOper.Find", GisServerStub::find);
		OPERATIONS.put("GVP_QueryOper.LayerQuery", GisServerStub::layerQuery);
		OPERATIONS.put("GVP_IncidentOper.IncidentOper", GisServerStub::incident);
		OPERATIONS.put("GVP_MapServer.GetMetaData", GisServerStub::metaData);
		OPERATIONS.put("GVP_ProfileMap.TranSectionAnalysis", GisServerStub::transect);
		OPERATIONS.put("GVP_QueryOper.LocDataQuery", GisServerStub::locDataQuery);
		OPERATIONS.put("GVP_QueryOper.AlongLineQuery", GisServerStub::alongLine);
		OPERATIONS.put("GVP_StatOper.StatisticNet", GisServerStub::statisticNet);
		OPERATIONS.put("GVP_MapServer.GetPrintTemplateInfo", (m, r) -> String.join(",", m.templates));
		OPERATIONS.put("GVP_MapServer.Print", GisServerStub::print);
		OPERATIONS.put("GVP_ProfileMap_SHGL.CorHCrossPrj", GisServerStub::hCross);
		OPERATIONS.put("GVP_D3Oper.Get3DInfo", (m, r) -> "");
		OPERATIONS.put("GVP_OfflineEdit.GetOffData", (m, r) -> {
			layers(m, get(r, "layers"));
			return "";
		});
	}

	static File mapsFolder;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9999;
		mapsFolder = new File(args.length > 1 ? args[1] : "stubs/maps");
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("GIS server stand-in listening on 127.0.0.1:" + port);
			while (true) {
				try (Socket socket = server.accept()) {
					answer(socket);
				} catch (Exception e) {
					System.err.println(e);
				}
			}
		}
	}

	/** Reads one request (4-byte little-endian length, then XML in GBK), writes one reply and closes. */
	static void answer(Socket socket) throws Exception {
		socket.setSoTimeout(10000);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[4];
		in.readFully(head);
		byte[] req = new byte[(head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16
				| (head[3] & 0xff) << 24];
		in.readFully(req);
		String flag = "1", code = "", msg = "", data;
		try {
			data = reply(parse(req));
		} catch (Failure f) {
			flag = "0";
			code = f.code;
			msg = f.getMessage();
			data = "";
		}
		byte[] body = ("<PwReturn><flag>" + flag + "</flag><code>" + code + "</code><errmsg>" + esc(msg)
				+ "</errmsg></PwReturn>#" + data).getBytes("GBK");
		int n = body.length;
		OutputStream out = socket.getOutputStream();
		out.write(new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >>> 24) });
		out.write(body);
		out.flush();
	}

	static String reply(Element req) throws Exception {
		String op = get(req, "opName");
		if (op.isEmpty())
			return "";
		Operation operation = OPERATIONS.get(op);
		if (operation == null)
			throw new Failure("ErrOperName", "unknown operation " + op);
		String mapName = get(req, op.equals("GVP_MapServer.GetPrintTemplateInfo") ? "IOStr" : "mapName");
		return operation.run(load(mapName), req);
	}

	// ---- the map file ----

	static GisMap load(String name) throws Exception {
		File file = new File(mapsFolder, name + ".xml");
		if (name.isEmpty() || !file.isFile())
			throw new Failure("ErrMapName", "no map " + name);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		GisMap map = new GisMap();
		map.valves = split(root.getAttribute("valves"));
		map.users = split(root.getAttribute("users"));
		for (Element t : children(root, "template"))
			map.templates.add(t.getAttribute("name"));
		for (Element le : children(root, "layer")) {
			Layer layer = new Layer();
			layer.id = le.getAttribute("id");
			layer.name = le.getAttribute("name");
			layer.type = le.getAttribute("type");
			layer.fields = split(le.getAttribute("fields"));
			for (Element fe : children(le, "feature")) {
				Feature f = new Feature();
				f.id = fe.getAttribute("id");
				f.geometry = fe.getAttribute("geometry");
				f.pts = points(f.geometry);
				for (String field : layer.fields)
					f.values.put(field, fe.getAttribute(field));
				layer.features.add(f);
			}
			map.layers.put(layer.id, layer);
		}
		return map;
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(tag))
				list.add((Element) n);
		return list;
	}

	static Layer layer(GisMap map, String id) throws Failure {
		Layer layer = map.layers.get(id.trim());
		if (layer == null)
			throw new Failure("ErrObjectId", "no layer " + id);
		return layer;
	}

	/** The layers of a comma-separated id list; an empty list means all layers. */
	static List<Layer> layers(GisMap map, String ids) throws Failure {
		if (ids.isEmpty())
			return new ArrayList<Layer>(map.layers.values());
		List<Layer> list = new ArrayList<Layer>();
		for (String id : split(ids))
			list.add(layer(map, id));
		return list;
	}

	static Feature feature(Layer layer, String id) throws Failure {
		for (Feature f : layer.features)
			if (f.id.equals(id.trim()))
				return f;
		throw new Failure("ErrObjectId", "no object " + id + " in layer " + layer.id);
	}

	// ---- the operations ----

	static String layerList(GisMap map, Element req) {
		StringBuilder sb = new StringBuilder(map.layers.size() + "#");
		for (Layer l : map.layers.values())
			sb.append("<Layer><LayerID>" + l.id + "</LayerID><LayerName>" + esc(l.name) + "</LayerName><GeomType>"
					+ l.type + "</GeomType><IsQuery>1</IsQuery>" + extent(l.features) + "</Layer>");
		return sb.toString();
	}

	static String mapRange(GisMap map, Element req) {
		List<Feature> all = new ArrayList<Feature>();
		for (Layer l : map.layers.values())
			all.addAll(l.features);
		return "<PwPicInfo>" + extent(all) + "</PwPicInfo>";
	}

	static String map(GisMap map, Element req) {
		double xmin = num(get(req, "xmin")), ymin = num(get(req, "ymin"));
		double xmax = num(get(req, "xmax")), ymax = num(get(req, "ymax"));
		return "<PwPicInfo><strName>" + esc(get(req, "mapName") + "." + get(req, "strImgType")) + "</strName>"
				+ rect(xmin, ymin, xmax, ymax) + "<x0>" + fmt((xmin + xmax) / 2) + "</x0><y0>" + fmt((ymin + ymax) / 2)
				+ "</y0><dRate>" + fmt((xmax - xmin) / num(get(req, "nWidth"))) + "</dRate></PwPicInfo>";
	}

	static String attStruct(GisMap map, Element req) throws Failure {
		Layer l = layer(map, get(req, "nLayerID"));
		if (l.fields.isEmpty())
			return "0#";
		StringBuilder sb = new StringBuilder(l.fields.size() + "#<xmlDocument>");
		for (int i = 0; i < l.fields.size(); i++)
			sb.append("<xmlRltStr>" + fieldInfo(l, i) + "</xmlRltStr>");
		return sb.append("</xmlDocument>").toString();
	}

	static String identify(GisMap map, Element req) throws Failure {
		double[] p = points(get(req, "geometry"))[0];
		double tolerance = num(get(req, "tolerance"));
		boolean geometry = get(req, "returnGeometry").equals("1");
		StringBuilder sb = new StringBuilder("<IdentifyResponses>");
		for (Layer l : layers(map, get(req, "layers")))
			for (Feature f : l.features)
				if (distance(p, f.pts) <= tolerance)
					sb.append(item("IdentifyResponse", l, f, null, geometry));
		return sb.append("</IdentifyResponses>").toString();
	}

	static String find(GisMap map, Element req) throws Failure {
		String text = get(req, "searchText");
		boolean contains = get(req, "contains").equals("1");
		List<String> searchFields = split(get(req, "searchFields"));
		boolean geometry = get(req, "returnGeometry").equals("1");
		StringBuilder sb = new StringBuilder("<FindResponses>");
		for (Layer l : layers(map, get(req, "layers")))
			for (Feature f : l.features)
				for (String field : searchFields.isEmpty() ? l.fields : searchFields) {
					String v = f.values.get(field);
					if (v != null && (contains ? v.contains(text) : v.equals(text))) {
						sb.append(item("FindResponse", l, f, field, geometry));
						break;
					}
				}
		return sb.append("</FindResponses>").toString();
	}

	static String layerQuery(GisMap map, Element req) throws Failure {
		Layer l = layer(map, get(req, "layerID"));
		String where = get(req, "where");
		List<Feature> found = new ArrayList<Feature>();
		for (Feature f : l.features) {
			int eq = where.indexOf('=');
			if (where.isEmpty() || eq > 0 && unquote(where.substring(eq + 1))
					.equals(f.values.getOrDefault(where.substring(0, eq).trim(), "")))
				found.add(f);
		}
		StringBuilder sb = new StringBuilder("<LayerResponse><count>" + found.size() + "</count>");
		if (get(req, "returnCountOnly").equals("1"))
			return sb.append("</LayerResponse>").toString();
		List<String> ids = new ArrayList<String>();
		for (Feature f : found)
			ids.add(f.id);
		sb.append("<objectIdFieldName>id</objectIdFieldName><objectIds>" + String.join(",", ids)
				+ "</objectIds><displayFieldName>" + displayField(l) + "</displayFieldName><fields>");
		for (int i = 0; i < l.fields.size(); i++)
			sb.append("<field>" + fieldInfo(l, i) + "</field>");
		sb.append("</fields><geometryType>" + l.type + "</geometryType><features>");
		for (Feature f : found)
			sb.append("<feature>" + attributes(l, f) + "<geometry>" + f.geometry + "</geometry></feature>");
		return sb.append("</features></LayerResponse>").toString();
	}

	static String incident(GisMap map, Element req) throws Failure {
		Layer l = layer(map, get(req, "layerId"));
		Feature line = feature(l, get(req, "objectId"));
		String broken = item("IdentifyResponse", l, line, null, true);
		return "<AccidentResponse><currEle>" + broken + "</currEle><valves>" + pointsOn(map, map.valves, line.pts)
				+ "</valves><users>" + pointsOn(map, map.users, line.pts) + "</users><closeLines>" + broken
				+ "</closeLines><closearea>" + line.geometry + "</closearea></AccidentResponse>";
	}

	static String metaData(GisMap map, Element req) {
		StringBuilder sb = new StringBuilder("<DbMetaInfos>");
		for (Layer l : map.layers.values()) {
			int geoType = geoType(l);
			sb.append("<DbMetaInfo><layername>" + esc(l.name) + "</layername><layerid>" + l.id + "</layerid><descripe>"
					+ l.type + "</descripe><type>" + geoType + "</type><code>" + esc(l.name) + "</code>"
					+ "<NetInfos><NetInfo><layerid>" + l.id + "</layerid><dname>" + esc(l.name) + "</dname><geo_type>"
					+ geoType + "</geo_type><DevFields>");
			for (String field : l.fields)
				sb.append("<DevField><fldName>" + esc(field) + "</fldName></DevField>");
			sb.append("</DevFields></NetInfo></NetInfos></DbMetaInfo>");
		}
		return sb.append("</DbMetaInfos>").toString();
	}

	static String transect(GisMap map, Element req) {
		StringBuilder sb = new StringBuilder("<TransectResponse>");
		for (Crossing c : crossings(map, req))
			sb.append("<CroInfo><layerId>" + c.layer.id + "</layerId><layerName>" + esc(c.layer.name)
					+ "</layerName><code>" + c.feature.id + "</code><x>" + fmt(c.x) + "</x><y>" + fmt(c.y) + "</y><diam0>"
					+ fmt(num(c.feature.values.get("diam"))) + "</diam0><depth>"
					+ fmt(num(c.feature.values.get("depth"))) + "</depth>" + attributes(c.layer, c.feature)
					+ "</CroInfo>");
		return sb.append("</TransectResponse>").toString();
	}

	static String hCross(GisMap map, Element req) {
		StringBuilder sb = new StringBuilder(get(req, "GrpName"));
		for (Crossing c : crossings(map, req))
			sb.append("\n" + c.layer.name + "," + c.feature.id + "," + fmt(c.x) + "," + fmt(c.y) + ","
					+ fmt(num(c.feature.values.get("depth"))));
		return sb.toString();
	}

	static String locDataQuery(GisMap map, Element req) throws Failure {
		Layer layer = null;
		for (Layer l : map.layers.values())
			if (l.name.equals(get(req, "layerCode")))
				layer = l;
		if (layer == null)
			throw new Failure("ErrObjectId", "no layer " + get(req, "layerCode"));
		String name = get(req, "locName");
		int max = (int) num(get(req, "max")), count = 0;
		StringBuilder sb = new StringBuilder("<FindResponses>");
		for (Feature f : layer.features)
			for (String field : layer.fields)
				if (f.values.get(field).contains(name) && (max == 0 || count < max)) {
					sb.append(item("FindResponse", layer, f, field, false));
					count++;
					break;
				}
		return sb.append("</FindResponses>").toString();
	}

	static String alongLine(GisMap map, Element req) throws Failure {
		double[] a = feature(layer(map, get(req, "startLayerId")), get(req, "startOjectid")).pts[0];
		double[] b = feature(layer(map, get(req, "endLayerId")), get(req, "endObjectid")).pts[0];
		return "<IdentifyResponses>" + pointsOn(map, new ArrayList<String>(map.layers.keySet()), new double[][] { a, b })
				+ "</IdentifyResponses>";
	}

	static String statisticNet(GisMap map, Element req) throws Failure {
		StringBuilder sb = new StringBuilder("<StatisticNetResponse>");
		for (Layer l : layers(map, get(req, "IOStr"))) {
			double length = 0;
			for (Feature f : l.features)
				for (int i = 1; i < f.pts.length; i++)
					length += Math.hypot(f.pts[i][0] - f.pts[i - 1][0], f.pts[i][1] - f.pts[i - 1][1]);
			sb.append("<ResultInfo><layername>" + esc(l.name) + "</layername><dname>" + esc(l.name) + "</dname><geo_type>"
					+ geoType(l) + "</geo_type><layerid>" + l.id + "</layerid><linelength>"
					+ fmt(length) + "</linelength><devcount>" + l.features.size() + "</devcount></ResultInfo>");
		}
		return sb.append("</StatisticNetResponse>").toString();
	}

	static String print(GisMap map, Element req) throws Failure {
		if (!map.templates.contains(get(req, "strTempl")))
			throw new Failure("ErrObjectId", "no print template " + get(req, "strTempl"));
		return "";
	}

	// ---- replies ----

	static String item(String tag, Layer l, Feature f, String foundField, boolean geometry) {
		String display = displayField(l);
		String value = foundField == null ? f.values.getOrDefault(display, "") : f.values.get(foundField);
		return "<" + tag + "><layerId>" + l.id + "</layerId><layerName>" + esc(l.name) + "</layerName><displayFieldName>"
				+ display + "</displayFieldName>"
				+ (foundField == null ? "" : "<foundFieldName>" + esc(foundField) + "</foundFieldName>") + "<value>"
				+ esc(value) + "</value>" + attributes(l, f) + "<geometryType>" + l.type + "</geometryType>"
				+ (geometry ? "<geometry>" + f.geometry + "</geometry>" : "") + "</" + tag + ">";
	}

	/** 1 for a point layer, 2 for a polyline layer. */
	static int geoType(Layer l) {
		return l.type.equals("Point") ? 1 : 2;
	}

	static String displayField(Layer l) {
		return l.fields.isEmpty() ? "" : esc(l.fields.get(0));
	}

	static String attributes(Layer l, Feature f) {
		StringBuilder sb = new StringBuilder("<attributes>");
		for (String field : l.fields)
			sb.append("<att><n>" + esc(field) + "</n><v>" + esc(f.values.get(field)) + "</v></att>");
		return sb.append("</attributes>").toString();
	}

	/** A field's description: number when every value is a number, else string; length the longest value. */
	static String fieldInfo(Layer l, int i) {
		String field = l.fields.get(i);
		String type = "number";
		int length = 0;
		for (Feature f : l.features) {
			String v = f.values.get(field);
			length = Math.max(length, v.length());
			if (!v.matches("-?\\d+(\\.\\d+)?"))
				type = "string";
		}
		return "<fldNO>" + i + "</fldNO><fldName>" + esc(field) + "</fldName><fldType>" + type + "</fldType><fldAlias>"
				+ esc(field) + "</fldAlias><length>" + length + "</length>";
	}

	static String extent(List<Feature> features) {
		double xmin = Double.MAX_VALUE, ymin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
		for (Feature f : features)
			for (double[] p : f.pts) {
				xmin = Math.min(xmin, p[0]);
				ymin = Math.min(ymin, p[1]);
				xmax = Math.max(xmax, p[0]);
				ymax = Math.max(ymax, p[1]);
			}
		return features.isEmpty() ? rect(0, 0, 0, 0) : rect(xmin, ymin, xmax, ymax);
	}

	static String rect(double xmin, double ymin, double xmax, double ymax) {
		return "<XMin>" + fmt(xmin) + "</XMin><YMin>" + fmt(ymin) + "</YMin><XMax>" + fmt(xmax) + "</XMax><YMax>"
				+ fmt(ymax) + "</YMax>";
	}

	/** The point features of the given layers that lie on the polyline. */
	static String pointsOn(GisMap map, List<String> layerIds, double[][] line) {
		StringBuilder sb = new StringBuilder();
		for (String id : layerIds)
			for (Feature f : map.layers.get(id).features)
				if (f.pts.length == 1 && distance(f.pts[0], line) < 1e-9)
					sb.append(item("IdentifyResponse", map.layers.get(id), f, null, true));
		return sb.toString();
	}

	// ---- geometry ----

	static double[][] points(String geometry) {
		String[] pairs = geometry.trim().split("\\s+");
		double[][] pts = new double[pairs.length][];
		for (int i = 0; i < pairs.length; i++) {
			String[] xy = pairs[i].split(",");
			pts[i] = new double[] { Double.parseDouble(xy[0]), Double.parseDouble(xy[1]) };
		}
		return pts;
	}

	/** The distance from p to a point or polyline. */
	static double distance(double[] p, double[][] pts) {
		double best = Math.hypot(p[0] - pts[0][0], p[1] - pts[0][1]);
		for (int i = 1; i < pts.length; i++) {
			double[] a = pts[i - 1], b = pts[i];
			double dx = b[0] - a[0], dy = b[1] - a[1], len2 = dx * dx + dy * dy;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2));
			best = Math.min(best, Math.hypot(p[0] - a[0] - t * dx, p[1] - a[1] - t * dy));
		}
		return best;
	}

	/** Each polyline segment that the section line (x0,y0)-(x1,y1) crosses, ordered from (x0,y0). */
	static List<Crossing> crossings(GisMap map, Element req) {
		double x0 = num(get(req, "x0")), y0 = num(get(req, "y0"));
		double dx = num(get(req, "x1")) - x0, dy = num(get(req, "y1")) - y0;
		List<Crossing> list = new ArrayList<Crossing>();
		for (Layer l : map.layers.values())
			for (Feature f : l.features)
				for (int i = 1; i < f.pts.length; i++) {
					double[] a = f.pts[i - 1];
					double ex = f.pts[i][0] - a[0], ey = f.pts[i][1] - a[1];
					double d = dx * ey - dy * ex;
					if (d == 0)
						continue;
					double t = ((a[0] - x0) * ey - (a[1] - y0) * ex) / d;
					double u = ((a[0] - x0) * dy - (a[1] - y0) * dx) / d;
					if (t < 0 || t > 1 || u < 0 || u > 1)
						continue;
					Crossing c = new Crossing();
					c.layer = l;
					c.feature = f;
					c.t = t;
					c.x = x0 + t * dx;
					c.y = y0 + t * dy;
					list.add(c);
				}
		list.sort(Comparator.comparingDouble(c -> c.t));
		return list;
	}

	// ---- text ----

	static Element parse(byte[] xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(xml), "GBK"))).getDocumentElement();
	}

	/** The text of the first element of that name in the request, or "". */
	static String get(Element req, String tag) {
		NodeList list = req.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
	}

	static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		for (String s : list.split(","))
			if (!s.trim().isEmpty())
				items.add(s.trim());
		return items;
	}

	static String unquote(String s) {
		s = s.trim();
		return s.length() > 1 && (s.startsWith("'") && s.endsWith("'") || s.startsWith("\"") && s.endsWith("\""))
				? s.substring(1, s.length() - 1) : s;
	}

	static double num(String s) {
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	static String fmt(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
