package so.kernel.core.events;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Stand-in of the desktop kernel's request to send a mail: addresses, subject, content and the
 * documents attached, each with its committed server event or null.
 */
public class SendMailEvent extends KernelEvent {

	private static final long serialVersionUID = 1L;
	private final List<String> to = new ArrayList<String>();
	private final transient List<Object[]> attachments = new ArrayList<Object[]>();
	private String subject;
	private String content;

	public SendMailEvent(Document document) {
		super(document, KernelEventConstants.SEND_MAIL);
	}

	public void addTo(String address) {
		to.add(address);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void addAttachment(Document document) {
		addAttachment(document, null);
	}

	public void addAttachment(Document document, CommitedServerEvent serverEvent) {
		attachments.add(new Object[] {document, serverEvent});
	}

	public List<String> getTo() {
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public List<Object[]> getAttachments() {
		return attachments;
	}
}
