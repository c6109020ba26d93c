/*
 * Stand-in for the M3G API (JSR 184): reads the M3G file format with uncompressed sections and
 * the object types Header, Camera, Group and World. It returns the objects that no other object
 * refers to, Worlds first.
 */
package javax.microedition.m3g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.Adler32;

public class Loader {
	private static final byte[] IDENTIFIER = {(byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A};
	private static final int HEADER = 0, CAMERA = 5, GROUP = 9, WORLD = 22;

	/**
	 * Reads only a class-path resource, whereas the M3G Loader also takes a URI to fetch.
	 */
	public static Object3D[] load(String name) throws IOException {
		InputStream in = Loader.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1;) {
			bytes.write(chunk, 0, n);
		}
		in.close();
		byte[] file = bytes.toByteArray();
		// A PNG image, which the M3G Loader returns as an Image2D, fails this identifier check
		// here.
		if (file.length < IDENTIFIER.length || !Arrays.equals(Arrays.copyOf(file, IDENTIFIER.length), IDENTIFIER)) {
			throw new IOException(name + " is not an M3G file");
		}
		try {
			return load(ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN), name);
		} catch (RuntimeException e) {
			// cut short, or a reference to an object that is not there or of the wrong type
			throw new IOException(name + " cannot be read: " + e);
		}
	}

	private static Object3D[] load(ByteBuffer file, String name) throws IOException {
		Vector objects = new Vector();
		objects.addElement(null); // index 0 is the null reference
		Vector roots = new Vector();
		file.position(IDENTIFIER.length);
		while (file.hasRemaining()) {
			int start = file.position();
			int compression = file.get();
			int sectionLength = file.getInt();
			int objectsLength = file.getInt();
			if (compression != 0) {
				throw new IOException(name + ": compressed sections are not read");
			}
			if (objectsLength != sectionLength - 13 || sectionLength > file.limit() - start) {
				throw new IOException(name + ": section lengths do not agree");
			}
			Adler32 adler = new Adler32();
			adler.update(file.array(), start, sectionLength - 4);
			int end = start + sectionLength - 4;
			while (file.position() < end) {
				int type = file.get() & 0xFF;
				int length = file.getInt();
				int dataEnd = file.position() + length;
				Object3D object = readObject(type, file, objects, roots, name);
				if (file.position() != dataEnd) {
					throw new IOException(name + ": object " + objects.size() + " has the wrong length");
				}
				objects.addElement(object);
				if (object != null) {
					roots.addElement(object);
				}
			}
			if (file.getInt() != (int) adler.getValue()) {
				throw new IOException(name + ": section checksum does not match");
			}
		}
		Vector ordered = new Vector();
		int worlds = 0;
		for (int i = 0; i < roots.size(); i++) {
			if (roots.elementAt(i) instanceof World) {
				ordered.insertElementAt(roots.elementAt(i), worlds++);
			} else {
				ordered.addElement(roots.elementAt(i));
			}
		}
		Object3D[] result = new Object3D[ordered.size()];
		ordered.copyInto(result);
		return result;
	}

	private static Object3D readObject(int type, ByteBuffer data, Vector objects, Vector roots, String name) throws IOException {
		if (type == HEADER) {
			skip(data, 11); // version, external references, two sizes
			while (data.get() != 0) {
				// authoring field, a null-terminated string
			}
			return null;
		}
		if (type == CAMERA) {
			Camera camera = new Camera();
			readNode(camera, data);
			// projection type, then a matrix for GENERIC (48) or fovy, aspect ratio, near and far
			skip(data, data.get() == 48 ? 64 : 16);
			return camera;
		}
		if (type == GROUP || type == WORLD) {
			Group group = type == WORLD ? new World() : new Group();
			readNode(group, data);
			for (int count = data.getInt(); count > 0; count--) {
				Node child = (Node) reference(data, objects, roots);
				group.addChild(child);
			}
			if (type == WORLD) {
				((World) group).setActiveCamera((Camera) reference(data, objects, roots));
				if (data.getInt() != 0) {
					throw new IOException(name + ": a World's Background is not read");
				}
			}
			return group;
		}
		throw new IOException(name + ": object type " + type + " is not read");
	}

	private static Object3D reference(ByteBuffer data, Vector objects, Vector roots) {
		int index = data.getInt();
		if (index == 0) {
			return null;
		}
		Object3D object = (Object3D) objects.elementAt(index);
		roots.removeElement(object);
		return object;
	}

	private static void readNode(Node node, ByteBuffer data) {
		node.setUserID(data.getInt());
		skip(data, 4 * data.getInt()); // animation tracks
		for (int count = data.getInt(); count > 0; count--) {
			data.getInt(); // user parameter ID
			skip(data, data.getInt());
		}
		if (data.get() != 0) {
			node.setTranslation(data.getFloat(), data.getFloat(), data.getFloat());
			node.setScale(data.getFloat(), data.getFloat(), data.getFloat());
			node.setOrientation(data.getFloat(), data.getFloat(), data.getFloat(), data.getFloat());
		}
		if (data.get() != 0) {
			skip(data, 64); // general transform matrix
		}
		node.setRenderingEnable(data.get() != 0);
		node.setPickingEnable(data.get() != 0);
		skip(data, 5); // alpha factor, scope
		if (data.get() != 0) {
			skip(data, 10); // alignment targets and references
		}
	}

	private static void skip(ByteBuffer data, int count) {
		data.position(data.position() + count);
	}
}
