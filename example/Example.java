/*
 * Connects a client to a map server at a host and port taken from the arguments and checks the
 * connection. It then prints the layer list, the full extent, what lies at one point and the pipes
 * found by an attribute query for the map named city. Each call is a separate request to the same
 * server, and results that can be null are checked before use.
 */
import java.io.File;

import com.zenbetia.gisserver.client.GisServerClient;
import com.zenbetia.gisserver.client.basdefine.D_Rect;
import com.zenbetia.gisserver.client.serialdefine.Attribute;
import com.zenbetia.gisserver.client.serialdefine.Feature;
import com.zenbetia.gisserver.client.serialdefine.IdentifyOpr;
import com.zenbetia.gisserver.client.serialdefine.IdentifyResponse;
import com.zenbetia.gisserver.client.serialdefine.IdentifyResponses;
import com.zenbetia.gisserver.client.serialdefine.LayerInfo;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryResponse;
import com.zenbetia.gisserver.client.serialdefine.Layers;

/**
 * Runs a few map operations against a GIS map server (or the stand-in in stubs/), from the
 * repository root: java -cp "target/classes:target/lib/*" example/Example.java [host] [port]
 */
public class Example {
	public static void main(String[] args) {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 9999;

		// Descriptions come from program/GisErrAndOper.xml beside city.map, logs go to SysLog/.
		GisServerClient client = new GisServerClient();
		client.Init(host, port, new File("city.map").getAbsolutePath(), true);
		System.out.println("TestGisConn: " + client.TestGisConn());

		Layers layers = client.RequestMapLayerLst("city");
		if (layers != null)
			for (LayerInfo layer : layers.Layer)
				System.out.println("layer " + layer.LayerID + " " + layer.LayerName + " (" + layer.GeomType + ")");

		// An unknown map gives a range of zeros rather than null (see the client tests), so no
		// null check is needed before printing.
		D_Rect range = client.getMapRange("city");
		System.out.println("range: " + range.xmin + "," + range.ymin + " - " + range.xmax + "," + range.ymax);

		IdentifyOpr identify = new IdentifyOpr();
		identify.geometry = "40,0";
		identify.tolerance = 1;
		// Looks for features within a tolerance of 1 around the point 40,0; a null reply ends the
		// loop below at once through its condition.
		IdentifyResponses found = client.Identify("city", identify);
		for (int i = 0; found != null && i < found.getCount(); i++) {
			IdentifyResponse item = found.getElement(i);
			System.out.println("identified at 40,0: " + item.layerName + " " + item.displayFieldName + "=" + item.value);
		}

		LayerQueryOpr query = new LayerQueryOpr();
		query.layerID = 1;
		query.where = "road='Main Street'";
		LayerQueryResponse result = client.LayerQuery("city", query);
		if (result != null) {
			// count is the match total the server reports, while the loop below walks the features
			// that actually came back.
			System.out.println("pipes on Main Street: " + result.count);
			for (int i = 0; i < result.getFeatureCount(); i++) {
				Feature feature = result.getFeature(i);
				StringBuilder line = new StringBuilder(" ");
				for (int j = 0; j < feature.getAttCount(); j++) {
					Attribute att = feature.getAttribute(j);
					line.append(" " + att.n + "=" + att.v);
				}
				System.out.println(line + " at " + feature.geometry);
			}
		}
	}
}
