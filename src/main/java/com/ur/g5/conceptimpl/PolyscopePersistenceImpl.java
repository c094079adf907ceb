/*
 * Reads and rewrites the name, directory and installation path stored in a program file. Reading
 * streams the file through a SAX parser, unzips it first when it is gzipped, and takes the values
 * from the attributes of the URProgram element. Writing deserializes the whole program tree,
 * changes those three values on it and saves it back through the injected saver. Both public
 * methods log failures and return null or false instead of throwing.
 */
package com.ur.g5.conceptimpl;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.util.logging.Log;

import gui.program.FileManagementProgramComponent;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeLoad;
import gui.program.ProgramRootNodeSave;
import gui.tools.URFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolyscopePersistenceImpl implements PolyscopePersistenceFacade {

    public static final String COULD_NOT_READ_FROM_PROGRAM_FILE = "Could not read from program file";

    private ProgramRootNodeSave programRootNodeSave;

    public PolyscopePersistenceImpl(ProgramRootNodeSave programRootNodeSave) {
        this.programRootNodeSave = programRootNodeSave;
    }

    /**
     * The method returns false without saving when deserialization yields no root node. Any
     * exception, including one from a missing component or from the save itself, is logged and
     * also gives false. The directory and installation path are set on the
     * FileManagementProgramComponent, while the name is set on the root node itself.
     */
    @Override
    public boolean updateProgram(ConceptLocation conceptLocation, ProgramData programData) {
        try {
            File programFile = new File(conceptLocation.getFullPath());
            ProgramRootNode programRootNode = ProgramRootNodeLoad.deserializeProgram(programFile);
            if (programRootNode == null) {
                return false;
            }
            FileManagementProgramComponent component = programRootNode.getComponent(FileManagementProgramComponent.class);
            component.setProgramDirectory(programData.getDirectory());
            programRootNode.setName(programData.getName());
            component.setInstallationRelativePath(programData.getInstallationPath());
            programRootNodeSave.actualSaveOnlyProgram(programRootNode, programFile);
            return true;
        } catch (Exception e) {
            Log.error("Cannot deserialize program " + conceptLocation.getFullPath(), e);
            return false;
        }
    }

    /**
     * Null comes back both when this method catches an exception and when the SAX read fails
     * inside the helper, so callers must check for null rather than expect an exception.
     */
    @Override
    public ProgramData getProgramData(ConceptLocation conceptLocation) {
        try {
            File programFile = new File(conceptLocation.getFullPath());
            return readUrProgramNodeFromProgram(programFile);
        } catch (Exception e) {
            Log.error("Cannot deserialize program " + conceptLocation.getFullPath(), e);
            return null;
        }
    }

    /**
     * Only attributes of URProgram elements are read; the program tree is never built. Returns
     * null when no URProgram element is found, or when parsing throws an I/O, configuration or SAX
     * error.
     */
    private ProgramData readUrProgramNodeFromProgram(File programFile) {
        try (final InputStream stream = Files.newInputStream(programFile.toPath())) {
            URXMLHandler handler = new URXMLHandler();
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            // Empty values for these JAXP properties permit no protocol, so the parser will not
            // fetch external DTDs or schemas referenced by the file.
            saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            // The gzip wrapper reads from the stream owned by try-with-resources, and that stream
            // is closed when the block ends.
            if (URFileUtils.isGZippedFile(programFile)) {
                final InputStream unzippedStream = new GZIPInputStream(stream);
                saxParser.parse(unzippedStream, handler);
            } else {
                saxParser.parse(stream, handler);
            }
            return handler.getProgram();
        } catch (final IOException | ParserConfigurationException | SAXException e) {
            Log.error(COULD_NOT_READ_FROM_PROGRAM_FILE, e);
            return null;
        }
    }

    /**
     * SAX callback that builds a ProgramData from a URProgram element's attributes. Other elements
     * are ignored, and each later URProgram element replaces the result of an earlier one.
     */
    private class URXMLHandler extends DefaultHandler {

        private ProgramData program;

        @Override
        public void startElement(final String uri, final String localName, final String qName,
                final Attributes attributes) {
            if (qName.equals("URProgram")) {
                // When both installation and installationRelativePath are present, the relative
                // path wins in either order. If installation comes first it is set and then
                // overwritten; if it comes second, the cleared flag skips it.
                boolean isLegacyProgram = true;
                // Attributes that are absent keep the values passed here.
                program = new ProgramData("", "", "");

                for (int i = 0; i < attributes.getLength(); ++i) {
                    if (attributes.getQName(i).equals("name")) {
                        program.setName(attributes.getValue(i));
                    } else if (attributes.getQName(i).equals("directory")) {
                        program.setDirectory(attributes.getValue(i));
                    } else if (attributes.getQName(i).equals("installationRelativePath")) {
                        isLegacyProgram = false;
                        program.setInstallationPath(attributes.getValue(i));
                    } else if (attributes.getQName(i).equals("installation") && isLegacyProgram) {
                        // Still have to read from the less readable legacy if it's present.
                        program.setInstallationPath((attributes.getValue(i)));
                    }
                }
            }
        }

        public ProgramData getProgram() {
            return program;
        }
    }

}
