// Stand-in of the host GUI: writes a program (.urp) file.
package gui.program;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.inject.Singleton;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Singleton
public class ProgramRootNodeSave {

	/** Writes the program's URProgram attributes, keeping the rest of the XML it was read with. */
	public void actualSaveOnlyProgram(ProgramRootNode root, File file) {
		try {
			Document doc = root.document();
			Element element = doc.getDocumentElement();
			FileManagementProgramComponent files = root.getComponent(FileManagementProgramComponent.class);
			element.setAttribute("name", root.getName() == null ? "" : root.getName());
			element.setAttribute("directory", files.getProgramDirectory() == null ? "" : files.getProgramDirectory().getPath());
			element.setAttribute("installationRelativePath", files.getInstallationRelativePath());
			element.removeAttribute("installation");
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			try (OutputStream out = root.gzipped ? new GZIPOutputStream(Files.newOutputStream(file.toPath())) : Files.newOutputStream(file.toPath())) {
				transformer.transform(new DOMSource(doc), new StreamResult(out));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot save program " + file, e);
		}
	}
}
