/*
 * Starts the stub server once for the whole class as a child JVM on a free port and waits until it
 * accepts connections. Each test then checks one GisServerClient operation's typed result against
 * what the stub server computes from the map file. Every test builds a fresh client that points at
 * the shared port and writes its logs into that test's own temporary folder. Two tests instead
 * answer one connection from a local socket, so they can send chosen reply bytes and capture the
 * request bytes. The last group covers error codes, empty results and description fallbacks.
 */
package com.zenbetia.gisserver.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zenbetia.gisserver.client.basdefine.BaseResultInfo;
import com.zenbetia.gisserver.client.basdefine.D_Rect;
import com.zenbetia.gisserver.client.serialdefine.AccidentResponse;
import com.zenbetia.gisserver.client.serialdefine.AlongLineQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.BaseSerialOper;
import com.zenbetia.gisserver.client.serialdefine.DbMetaInfos;
import com.zenbetia.gisserver.client.serialdefine.Fields;
import com.zenbetia.gisserver.client.serialdefine.FindOpr;
import com.zenbetia.gisserver.client.serialdefine.FindResponses;
import com.zenbetia.gisserver.client.serialdefine.GetOffDataOpr;
import com.zenbetia.gisserver.client.serialdefine.IdentifyOpr;
import com.zenbetia.gisserver.client.serialdefine.IdentifyResponses;
import com.zenbetia.gisserver.client.serialdefine.LayerInfo;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryResponse;
import com.zenbetia.gisserver.client.serialdefine.Layers;
import com.zenbetia.gisserver.client.serialdefine.LocDataQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.PwAccidentOpr;
import com.zenbetia.gisserver.client.serialdefine.PwPicInfo;
import com.zenbetia.gisserver.client.serialdefine.PwPrintOpt;
import com.zenbetia.gisserver.client.serialdefine.PwView3DOpr;
import com.zenbetia.gisserver.client.serialdefine.PwWatchHCrossOpr;
import com.zenbetia.gisserver.client.serialdefine.StatisticNetResponse;
import com.zenbetia.gisserver.client.serialdefine.TransectAnalysis;
import com.zenbetia.gisserver.client.serialdefine.TransectResponse;

/**
 * Every operation of GisServerClient against the stand-in server of stubs/, started as README
 * starts it, answering from stubs/maps/city.xml.
 */
public class GisServerClientTest {

	/**
	 * The working directory must be the repository root: the stub server is started with paths
	 * relative to it, and the descriptions are loaded from beside city.map there.
	 */
	private static final String ROOT = new File("").getAbsolutePath();
	private static final String MAP_DIR = ROOT + File.separator + "city.map";
	/**
	 * Set once in startStandIn and shared by every test; stopStandIn destroys the process after
	 * the last one.
	 */
	private static Process server;
	private static int port;

	/**
	 * A new folder for each test, removed afterwards, so the day's log file starts empty and
	 * logsAppendToTheDaysFileInLogDir can expect exactly three lines.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@BeforeClass
	public static void startStandIn() throws Exception {
		port = freePort();
		// Runs the stub server as a single-file source program, using the java launcher of the JVM
		// that runs the tests; inheritIO shows its listening line and its errors in the test
		// output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GisServerStub.java",
				String.valueOf(port), "stubs/maps").directory(new File(ROOT)).inheritIO().start();
		// The child JVM must compile the source before it listens, so the port is probed up to 600
		// times, 100 ms apart, for about a minute. Each probe connects and closes without sending
		// anything; the stub server fails reading the length prefix, prints the exception and
		// keeps accepting.
		for (int i = 0; i < 600; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		// Reached only when none of the 600 probes connected.
		throw new IllegalStateException("the stand-in server did not start");
	}

	@AfterClass
	public static void stopStandIn() {
		server.destroy();
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick an unused port, and closing the socket frees it again;
		// nothingListeningIsACommunicationFailure relies on this to get a port where nothing
		// listens.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private GisServerClient client() throws Exception {
		return client(port);
	}

	private GisServerClient client(int port) throws Exception {
		GisServerClient client = new GisServerClient();
		client.Init("127.0.0.1", port, MAP_DIR, true);
		// Init points the log folder at SysLog beside the map (see
		// logDirIsDerivedFromTheMapsFolder); setting it afterwards sends this client's logs to the
		// test's temporary folder instead.
		client.setLogDir(temp.getRoot().getPath());
		return client;
	}

	/**
	 * Answers one connection on server with the reply bytes and keeps it open. The future gives the
	 * request once the client has closed its end, and fails if it has not within 5 seconds.
	 */
	private static CompletableFuture<byte[]> answerOnce(ServerSocket server, byte[] reply) {
		return CompletableFuture.supplyAsync(() -> {
			try (Socket s = server.accept()) {
				// Bounds each read to 5 seconds; a timeout is an IOException, so the future fails
				// instead of hanging.
				s.setSoTimeout(5000);
				DataInputStream in = new DataInputStream(s.getInputStream());
				// Reads the request exactly as framed: a 4-byte length decoded by ByteArraytoInt,
				// then that many bytes.
				byte[] request = new byte[NetDataTransform.ByteArraytoInt(in.readNBytes(4))];
				in.readFully(request);
				// Written as given, so a test can announce a length that does not match the bytes
				// that follow.
				s.getOutputStream().write(reply);
				// Expecting -1 checks that the client closed the connection after reading the
				// reply. Extra bytes fail the assertion and a socket left open times out; either
				// way the future the test waits on fails.
				assertEquals(-1, in.read());
				return request;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/**
	 * The length prefix is passed apart from the body, so a test can announce 0 or a length other
	 * than the body's. The body is encoded in GBK, as the stub server encodes its replies.
	 */
	private static byte[] frame(int length, String body) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(NetDataTransform.IntToByteArray(length));
		out.write(body.getBytes("GBK"));
		return out.toByteArray();
	}

	private static ServerSocket localServer() throws Exception {
		// Bound to loopback with a backlog of 1; each test hands it one connection at a time.
		return new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	}

	private List<String> logLines(String logDir) throws Exception {
		// Calendar.MONTH counts from 0, hence the +1; %02d pads month and day to give the yyyyMMdd
		// part of the daily log file name.
		Calendar now = Calendar.getInstance();
		String date = String.format("%d%02d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DATE));
		return Files.readAllLines(new File(logDir, "WebSvrOprLog_" + date + ".txt").toPath());
	}

	@Test
	public void initLoadsTheDescriptionsBesideTheMap() throws Exception {
		GisServerClient client = client();
		assertEquals("find features by text", client.GetOperDescByCode("GVP_QueryOper.Find"));
		assertEquals("cannot communicate with the GIS server", client.GetErrDescByCode("ErrCommunication"));

		BaseSerialOper oper = new BaseSerialOper();
		oper.opName = "GVP_MapServer.GetMapRange";
		oper.mapName = "nomap";
		// The stub server rejects the unknown map with code ErrMapName and its own message "no map
		// nomap". ErrDisc instead holds the description of that code from the loaded file.
		BaseResultInfo result = client.TrySendRequest(oper);
		assertEquals("ErrMapName", result.RtnCode);
		assertEquals("the map does not exist", result.ErrDisc);
	}

	@Test
	public void logsAppendToTheDaysFileInLogDir() throws Exception {
		GisServerClient client = client();
		// The three log writes below land in one file in call order: the user log, the exception
		// log, then the operation log that IsRequestSucc writes when it is given the operation
		// name.
		client.setLoginName("ann");
		client.WriteUserOprLog("opened the map");
		client.WriteSysExceptionLog("Print", "no printer");
		BaseSerialOper oper = new BaseSerialOper();
		oper.opName = "GVP_MapServer.GetPrintTemplateInfo";
		// The stub server reads this operation's map name from IOStr, not from mapName.
		oper.IOStr = "city";
		// 2 is the value isRequestSuccAndDescriptionFallbacks gets for a result marked unsettled;
		// the log line for it still ends with success.
		assertEquals(2, client.IsRequestSucc(client.TrySendRequest(oper), oper.opName));

		List<String> lines = logLines(temp.getRoot().getPath());
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).endsWith("]opened the map"));
		assertTrue(lines.get(1).endsWith("]pos:Print,note: no printer"));
		// The operation line carries the login name, the operation's description rather than its
		// code, the elapsed seconds and the outcome.
		assertTrue(lines.get(2), lines.get(2).contains("user:ann"));
		assertTrue(lines.get(2), lines.get(2).contains("get the print templates Time:"));
		assertTrue(lines.get(2), lines.get(2).endsWith("sec  success"));
	}

	@Test
	public void logDirIsDerivedFromTheMapsFolder() throws Exception {
		GisServerClient client = new GisServerClient();
		// The map folder below is an empty temporary folder, so the descriptions can only come
		// from the program folder named here, set before Init.
		client.setErrDescDir(ROOT + File.separator + "program");
		String mapFolder = temp.getRoot().getPath();
		client.Init("127.0.0.1", port, mapFolder + File.separator + "city.map", true);
		client.WriteUserOprLog("derived");

		// The log folder is SysLog under the map's folder, and the day's file written there holds
		// the user log line.
		assertEquals(mapFolder + File.separator + "SysLog", client.getLogDir());
		assertTrue(logLines(client.getLogDir()).get(0).endsWith("]derived"));
		assertEquals("find features by text", client.GetOperDescByCode("GVP_QueryOper.Find"));
	}

	@Test
	public void testGisConnAnswersWhenTheServerDoes() throws Exception {
		// 1 means a well-formed success reply came back; the cases that give 0 are in
		// badRepliesFailTheRequestAndCloseTheConnection and
		// nothingListeningIsACommunicationFailure.
		assertEquals(1, client().TestGisConn());
	}

	@Test(timeout = 20000)
	public void badRepliesFailTheRequestAndCloseTheConnection() throws Exception {
		try (ServerSocket server = localServer()) {
			// A declared length of 0 gives ErrRecvLength, and get then confirms that the client
			// still closed the socket.
			CompletableFuture<byte[]> closed = answerOnce(server, frame(0, ""));
			assertEquals("ErrRecvLength", client(server.getLocalPort()).TrySendRequest(new BaseSerialOper()).RtnCode);
			closed.get(10, TimeUnit.SECONDS);

			// The 40 bytes framed here are exactly the body, but the body is a FindOpr, not a
			// PwReturn reply, so TestGisConn reports 0.
			closed = answerOnce(server, frame(40, "<FindOpr><opName>x</opName></FindOpr>#ok"));
			assertEquals(0, client(server.getLocalPort()).TestGisConn());
			closed.get(10, TimeUnit.SECONDS);
		}
	}

	@Test
	public void requestMapLayerLst() throws Exception {
		// Four layers, in the order the stub server keeps from the map file; each extent is the
		// bounding box of the layer's feature points.
		Layers layers = client().RequestMapLayerLst("city");
		assertEquals(4, layers.Layer.size());
		LayerInfo pipe = layers.Layer.get(0);
		assertEquals(1, pipe.LayerID);
		assertEquals("pipe", pipe.LayerName);
		assertEquals("Polyline", pipe.GeomType);
		assertEquals(1, pipe.IsQuery);
		// The pipe features span x 0 to 200 and y 0 to 100; the last layer reaches y 120, which is
		// also the top of the map range below.
		assertArrayEquals(new double[] { 0, 0, 200, 100 }, new double[] { pipe.XMin, pipe.YMin, pipe.XMax, pipe.YMax },
				0);
		assertEquals("user", layers.Layer.get(2).LayerName);
		assertEquals(120, layers.Layer.get(3).YMax, 0);
	}

	@Test
	public void getMapRange() throws Exception {
		// The map range is the box around every feature point of every layer.
		D_Rect rect = client().getMapRange("city");
		assertArrayEquals(new double[] { 0, 0, 200, 120 }, new double[] { rect.xmin, rect.ymin, rect.xmax, rect.ymax },
				0);
	}

	@Test
	public void getMap() throws Exception {
		// The stub server derives each value from the request: strName joins map name and image
		// type as city.png, x0 and y0 are the centre, (0+200)/2 = 100 and (0+100)/2 = 50, and
		// dRate is map units per pixel, (200-0)/400 = 0.5.
		PwPicInfo pic = client().getMap("city", "http://web/map", 0, 0, 200, 100, "", 400, 200, "png", (short) 0, 96);
		assertEquals("city.png", pic.strName);
		assertEquals(200, pic.XMax, 0);
		assertEquals(100, pic.x0, 0);
		assertEquals(50, pic.y0, 0);
		assertEquals(0.5, pic.dRate, 0);
	}

	@Test
	public void getAttStruct() throws Exception {
		// Field types and lengths are worked out from the values. diam counts as number because
		// every value is numeric, and 11 is the longest value of the fourth field, which holds
		// "Main Street" (see identify).
		Fields fields = client().GetAttStruct("city", 1);
		assertEquals(4, fields.getCount());
		assertEquals("code", fields.fldList.get(0).fldName);
		assertEquals("diam", fields.fldList.get(1).fldName);
		assertEquals("number", fields.fldList.get(1).fldType);
		assertEquals(11, fields.fldList.get(3).length);
	}

	@Test
	public void identify() throws Exception {
		IdentifyOpr opr = new IdentifyOpr();
		// Distance is measured to each point or segment. P101 runs along y 0 from x 0 to 100, so
		// 40,0 lies on it, and the valve V201 is also within 1 unit.
		opr.geometry = "40,0";
		opr.tolerance = 1;
		opr.returnGeometry = 1;
		IdentifyResponses found = client().Identify("city", opr);
		assertEquals(2, found.getCount());
		// value is the display field, the layer's first field; geometry is present because
		// returnGeometry is 1.
		assertEquals("P101", found.getElement(0).value);
		assertEquals("0,0 100,0", found.getElement(0).geometry);
		assertEquals("Main Street", found.getElement(0).attributes.attribute.get(3).v);
		assertEquals("valve", found.getElement(1).layerName);
		assertEquals("V201", found.getElement(1).value);
	}

	@Test
	public void find() throws Exception {
		FindOpr opr = new FindOpr();
		// With contains set to 1, a feature matches when any field's value includes the text. Each
		// feature is reported once, under the first field that matched, so value is the road name
		// rather than the code.
		opr.searchText = "Main";
		opr.contains = 1;
		FindResponses found = client().Find("city", opr);
		assertEquals(2, found.getCount());
		assertEquals("road", found.getElement(0).foundFieldName);
		assertEquals("Main Street", found.getElement(1).value);
		assertEquals("P103", found.getElement(1).attributes.attribute.get(0).v);
	}

	@Test
	public void layerQuery() throws Exception {
		LayerQueryOpr opr = new LayerQueryOpr();
		opr.layerID = 1;
		// The stub server splits the clause at '=', strips the quotes and compares the result with
		// that field of each feature, which gives the two pipes 101 and 103.
		opr.where = "road='Main Street'";
		LayerQueryResponse resp = client().LayerQuery("city", opr);
		assertEquals(2, resp.count);
		assertEquals("101,103", resp.objectIds);
		assertEquals(4, resp.getFieldCount());
		assertEquals("depth", resp.getField(2).fldName);
		assertEquals(2, resp.getFeatureCount());
		assertEquals("0,50 200,50", resp.getFeature(1).geometry);
		assertEquals("P103", resp.getFeature(1).getAttribute(0).v);
	}

	@Test
	public void accidentSearch() throws Exception {
		PwAccidentOpr opr = new PwAccidentOpr();
		opr.layerId = 1;
		opr.objectId = 101;
		// For the broken pipe 101, the valves and users are the point features lying on its
		// polyline, and closearea repeats the pipe's geometry.
		AccidentResponse resp = client().AccidentSearch("city", opr);
		assertEquals("P101", resp.currEle.getElement(0).value);
		assertEquals(1, resp.valves.getCount());
		assertEquals("V201", resp.valves.getElement(0).value);
		assertEquals("U301", resp.users.getElement(0).value);
		assertEquals("0,0 100,0", resp.closearea);
	}

	@Test
	public void getMetaData() throws Exception {
		// One entry per layer, each with one NetInfo whose DevFields are the layer's fields: four
		// for pipe.
		DbMetaInfos infos = client().GetMetaData("city");
		assertEquals(4, infos.getCount());
		assertEquals("pipe", infos.getDbMetaInfo(0).layername);
		assertEquals(2, infos.getDbMetaInfo(1).layerid);
		assertEquals("valve", infos.getDbMetaInfo(1).getNetInfo(0).dname);
		assertEquals(4, infos.getDbMetaInfo(0).getNetInfo(0).getDevFieldCount());
	}

	@Test
	public void tranSectionAnalysis() throws Exception {
		TransectAnalysis opr = new TransectAnalysis();
		// The section runs along x = 50 from y -10 to 60, a length of 70. It crosses P101 at y 0
		// (t = 10/70) and P103 at y 50 (t = 60/70), and results are ordered by t. diam0 and depth
		// come from the crossed features' own fields.
		opr.x0 = 50;
		opr.y0 = -10;
		opr.x1 = 50;
		opr.y1 = 60;
		TransectResponse resp = client().TranSectionAnalysis("city", opr);
		assertEquals(2, resp.getCount());
		assertEquals("101", resp.getCroInfo(0).code);
		assertEquals(0, resp.getCroInfo(0).y, 0);
		assertEquals(300, resp.getCroInfo(0).diam0, 0);
		assertEquals("103", resp.getCroInfo(1).code);
		assertEquals(50, resp.getCroInfo(1).y, 0);
		assertEquals(0.9, resp.getCroInfo(1).depth, 0);
	}

	@Test
	public void locDataQuery() throws Exception {
		LocDataQueryOpr opr = new LocDataQueryOpr();
		// layerCode is matched against the layer name, and locName is searched as a substring of
		// each field; value is the first field that contains it.
		opr.locName = "School";
		opr.layerCode = "user";
		FindResponses found = client().LocDataQuery("city", opr);
		assertEquals(1, found.getCount());
		assertEquals("North School", found.getElement(0).value);
		assertEquals("U302", found.getElement(0).attributes.attribute.get(0).v);
	}

	@Test
	public void alongLineQuery() throws Exception {
		AlongLineQueryOpr opr = new AlongLineQueryOpr();
		opr.startLayerId = 1;
		// The first point of each end feature is taken, and every point feature lying on the
		// straight segment between them is reported, in layer order.
		opr.startOjectid = 101;
		opr.endLayerId = 1;
		opr.endObjectid = 102;
		IdentifyResponses found = client().AlongLineQuery("city", opr);
		assertEquals(2, found.getCount());
		assertEquals("V201", found.getElement(0).value);
		assertEquals("U301", found.getElement(1).value);
	}

	@Test
	public void statisticNet() throws Exception {
		// IOStr carries the comma-separated layer ids; linelength sums the segment lengths of
		// every feature in the layer, and devcount is the layer's feature count.
		StatisticNetResponse resp = client().StatisticNet("city", "1,3");
		assertEquals(2, resp.results.size());
		assertEquals("pipe", resp.results.get(0).layername);
		assertEquals(400, resp.results.get(0).linelength, 0);
		assertEquals(3, resp.results.get(0).devcount);
		assertEquals(3, resp.results.get(1).layerid);
		assertEquals(2, resp.results.get(1).devcount);
	}

	@Test
	public void getPrintTemplateInfo() throws Exception {
		// The templates come back in map-file order.
		assertEquals(Arrays.asList("A4", "A3"), client().getPrintTemplateInfo("city"));
	}

	@Test
	public void printGivesTheUrlOnlyForATemplateOfTheMap() throws Exception {
		PwPrintOpt opr = new PwPrintOpt();
		opr.url = "http://web/print/1";
		// Print gives back the request's own url when the map has the template, and null when the
		// request fails for an unknown template.
		opr.strTempl = "A4";
		assertEquals("http://web/print/1", client().Print("city", opr));
		opr.strTempl = "A5";
		assertNull(client().Print("city", opr));
	}

	@Test
	public void watchHCross() throws Exception {
		PwWatchHCrossOpr opr = new PwWatchHCrossOpr();
		opr.GrpName = "G1";
		opr.x0 = 50;
		opr.y0 = -10;
		opr.x1 = 50;
		opr.y1 = 60;
		assertEquals("G1\npipe,101,50,0,1.5\npipe,103,50,50,0.9", client().WatchHCross("city", opr));
	}

	@Test
	public void get3DInfo() throws Exception {
		PwView3DOpr opr = new PwView3DOpr();
		opr.url = "http://web/3d";
		// The stub server sends no data for Get3DInfo; the url asserted is the one set in the
		// request.
		assertEquals("http://web/3d", client().Get3DInfo("city", opr));
	}

	@Test
	public void getOffDataGivesTheUrlOnlyForLayersOfTheMap() throws Exception {
		GetOffDataOpr opr = new GetOffDataOpr();
		opr.url = "http://web/off";
		// Every listed layer must exist: layer 9 is not in the map, so the request fails and
		// GetOffData gives null.
		opr.layers = "1,2";
		assertEquals("http://web/off", client().GetOffData("city", opr));
		opr.layers = "1,9";
		assertNull(client().GetOffData("city", opr));
	}

	@Test
	public void rawRequests() throws Exception {
		GisServerClient client = client();
		// The raw form returns the whole reply text: the PwReturn header, a '#', then the
		// operation's data.
		String reply = client.SendRequest(
				"<BaseSerialOper><opName>GVP_MapServer.GetPrintTemplateInfo</opName><IOStr>city</IOStr></BaseSerialOper>");
		assertTrue(reply, reply.startsWith("<PwReturn><flag>1</flag>"));
		assertTrue(reply, reply.endsWith("#A4,A3"));

		BaseSerialOper oper = new BaseSerialOper();
		oper.opName = "GVP_MapServer.GetPrintTemplateInfo";
		oper.IOStr = "city";
		// The byte form carries the same reply; SendRequest with an object splits the data after
		// '#' into rtnData.
		assertTrue(new String(client.SendRequest_returnbyte(oper)).endsWith("#A4,A3"));

		BaseResultInfo result = client.SendRequest(oper);
		assertEquals(2, client.IsRequestSucc(result));
		assertEquals("A4,A3", new String(result.rtnData));

		// An operation name the stub server does not know fails with ErrOperName, which
		// IsRequestSucc reports as 0.
		oper.opName = "GVP_MapServer.NoSuchOper";
		result = client.TrySendRequest(oper);
		assertEquals(0, client.IsRequestSucc(result));
		assertEquals("ErrOperName", result.RtnCode);
	}

	@Test(timeout = 20000)
	public void aRawRequestGoesOutInGbkAndOnlyTheAnnouncedReplyIsRead() throws Exception {
		try (ServerSocket server = localServer()) {
			String body = "<PwReturn><flag>1</flag></PwReturn>#";
			// The frame announces only body's length, which equals its GBK byte count because body
			// is ASCII. The extra "more" bytes must not be read, so the text returned equals body.
			CompletableFuture<byte[]> request = answerOnce(server, frame(body.length(), body + "more"));
			assertEquals(body, client(server.getLocalPort()).SendRequest("<Note>阀门</Note>"));
			// The captured request bytes show that the client sent the text encoded in GBK, framed
			// by its byte length.
			assertArrayEquals("<Note>阀门</Note>".getBytes("GBK"), request.get(10, TimeUnit.SECONDS));
		}
	}

	// ---- the rules and error paths the operations rest on ----

	@Test
	public void nothingListeningIsACommunicationFailure() throws Exception {
		// freePort released its socket, so nothing listens on that port and the connection is
		// refused.
		GisServerClient client = client(freePort());
		assertEquals(0, client.TestGisConn());

		BaseResultInfo result = client.TrySendRequest(new BaseSerialOper());
		assertEquals(0, result.ErrFlag);
		assertEquals("ErrCommunication", result.RtnCode);
		assertEquals("cannot communicate with the GIS server", result.ErrDisc);
	}

	@Test
	public void anUnknownMapGivesAnEmptyRangeAndNoMap() throws Exception {
		GisServerClient client = client();
		// An unknown map gives a range of zeros rather than null, while getMap gives null.
		D_Rect rect = client.getMapRange("nomap");
		assertArrayEquals(new double[] { 0, 0, 0, 0 }, new double[] { rect.xmin, rect.ymin, rect.xmax, rect.ymax }, 0);
		assertNull(client.getMap("nomap", "", 0, 0, 200, 100, "", 400, 200, "png", (short) 0, 96));
	}

	@Test
	public void getAttStructOfALayerWithoutFieldsIsNull() throws Exception {
		// Layer 4 has no fields; the stub server answers a count of 0 and the client gives null.
		assertNull(client().GetAttStruct("city", 4));
	}

	@Test
	public void failedAnalysesGiveEmptyResponsesWithTheError() throws Exception {
		PwAccidentOpr accident = new PwAccidentOpr();
		accident.layerId = 1;
		accident.objectId = 999;
		AccidentResponse resp = client().AccidentSearch("city", accident);
		// A failed analysis still returns a response object. For the accident, currEle is null and
		// errmsg holds the code; for the transect, errmsg holds the description and the count is
		// 0.
		assertNull(resp.currEle);
		assertEquals("ErrObjectId", resp.errmsg);

		TransectResponse transect = client().TranSectionAnalysis("nomap", new TransectAnalysis());
		assertEquals(0, transect.getCount());
		assertEquals("the map does not exist", transect.errmsg);
	}

	@Test
	public void isRequestSuccAndDescriptionFallbacks() throws Exception {
		GisServerClient client = client();
		// A null result counts as failure. SetBaseResultInfo sets code and flag: flag 0 gives 0
		// and flag 1 gives 1, and unsettled raises a successful result to 2.
		assertEquals(0, client.IsRequestSucc(null));
		BaseResultInfo result = new BaseResultInfo();
		result.SetBaseResultInfo("ErrObjectId", 0);
		assertEquals(0, client.IsRequestSucc(result));
		result.SetBaseResultInfo("", 1);
		assertEquals(1, client.IsRequestSucc(result));
		result.unsettled = true;
		assertEquals(2, client.IsRequestSucc(result));
		// An operation code missing from the descriptions comes back with this prefix rather than
		// as null.
		assertEquals("unknown-opercode:GVP_NoSuch.Oper", client.GetOperDescByCode("GVP_NoSuch.Oper"));
	}
}
