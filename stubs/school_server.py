#!/usr/bin/env python3
"""Stand-in for the school's server, for trying the app on this machine (not the real server).

It answers the two calls of service.AppService in the envelope that model.ZResponse reads,
computing each answer from school_data.json, and serves files from files/:
  GET  /student/homework?token=T&offset=N    the homework of the day N days before today
  POST /student/guardian-image?token=T&student_profile_pk=P&father=true|false
                                             body: the picture; stores it under files/uploads/
  GET  /files/PATH                           a file of files/
Start: python3 stubs/school_server.py [port]   (port 8000 by default, on 127.0.0.1)
"""
import datetime
import json
import mimetypes
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "school_data.json")) as data_file:
    DATA = json.load(data_file)


class SchoolServer(BaseHTTPRequestHandler):

    def answer(self, status, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def envelope(self, status, message, data=None):
        self.answer(status, {"success": status == 200, "message": message, "data": data})

    def file_url(self, path):
        return "http://%s/files/%s" % (self.headers.get("Host"), path)

    def student(self, query):
        token = query.get("token", [""])[0]
        return next((s for s in DATA["students"] if s["token"] == token), None)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path.startswith("/files/"):
            path = os.path.realpath(os.path.join(FILES, url.path[len("/files/"):]))
            if not path.startswith(FILES + os.sep) or not os.path.isfile(path):
                return self.envelope(404, "No such file")
            with open(path, "rb") as f:
                return self.answer(200, f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")
        if url.path != "/student/homework":
            return self.envelope(404, "No such call")
        student = self.student(query)
        if student is None:
            return self.envelope(401, "Unknown token")
        day = datetime.date.today() - datetime.timedelta(days=int(query.get("offset", ["0"])[0]))
        homework = student["homework"].get(day.strftime("%A"), {"subjects": [], "attachments": []})
        attachments = [{"title": a.get("title"), "attachment": json.dumps({
            "pk": a["pk"], "original_file_name": os.path.basename(a["file"]),
            "url": self.file_url(a["file"]), "ctype": mimetypes.guess_type(a["file"])[0]})}
            for a in homework["attachments"]]
        self.envelope(200, "", {"date": day.strftime("%a, %d %b %Y"),
                                "homework_subjects": homework["subjects"], "attachments": attachments})

    def do_POST(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path != "/student/guardian-image":
            return self.envelope(404, "No such call")
        student = self.student(query)
        if student is None:
            return self.envelope(401, "Unknown token")
        if query.get("student_profile_pk", [""])[0] != str(student["student_profile_pk"]):
            return self.envelope(403, "Not this student's profile")
        picture = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if not picture:
            return self.envelope(400, "No picture")
        guardian = "father" if query.get("father", [""])[0] == "true" else "mother"
        extension = mimetypes.guess_extension(self.headers.get("Content-Type", "")) or ".jpg"
        path = "uploads/%s-%s-%d%s" % (student["student_profile_pk"], guardian, time.time() * 1000, extension)
        os.makedirs(os.path.join(FILES, "uploads"), exist_ok=True)
        with open(os.path.join(FILES, path), "wb") as f:
            f.write(picture)
        self.envelope(200, "Picture stored", {"file": self.file_url(path)})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    print("School server stand-in on http://localhost:%d/" % port)
    ThreadingHTTPServer(("127.0.0.1", port), SchoolServer).serve_forever()
