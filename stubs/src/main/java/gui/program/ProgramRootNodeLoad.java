// Stand-in of the host GUI: reads a program (.urp) file.
package gui.program;

import gui.tools.URFileUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProgramRootNodeLoad {

	/** The program of the file, or null when it cannot be read or has no URProgram root element. */
	public static ProgramRootNode deserializeProgram(File file) {
		try {
			boolean gzipped = URFileUtils.isGZippedFile(file);
			Document doc;
			try (InputStream in = Files.newInputStream(file.toPath())) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
				doc = factory.newDocumentBuilder().parse(gzipped ? new GZIPInputStream(in) : in);
			}
			Element root = doc.getDocumentElement();
			if (!"URProgram".equals(root.getTagName())) {
				return null;
			}
			ProgramRootNode program = new ProgramRootNode(root.getAttribute("name"));
			program.document = doc;
			program.gzipped = gzipped;
			FileManagementProgramComponent files = program.getComponent(FileManagementProgramComponent.class);
			String directory = root.getAttribute("directory");
			files.setProgramDirectory(directory.isEmpty() ? file.getAbsoluteFile().getParent() : directory);
			return program;
		} catch (Exception e) {
			System.err.println("Cannot read program " + file + ": " + e);
			return null;
		}
	}
}
