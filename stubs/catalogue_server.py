#!/usr/bin/env python3
"""Stand-in for the company's catalogue web server, which cannot be had here.

Answers on the port of the app's link strings (src/main/res/values/strings.xml, 127.0.0.1:18080),
GET and POST alike. The last segment of a path names a table in catalogue.json beside this file;
the answer is that table as a JSON array, keeping only the records whose fields match the
request's query and form parameters (so /products?category=1 gives category 1's products).
Paths under /images/ answer with the file of that name from the images/ folder beside this file.

    python3 stubs/catalogue_server.py [port]
"""
import json
import mimetypes
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class CatalogueHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer("")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))

    def answer(self, form):
        url = urlsplit(self.path)
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        if url.path.startswith("/images/"):
            path = os.path.join(HERE, "images", name)
            if not os.path.isfile(path):
                return self.send(404, b"", "text/plain")
            with open(path, "rb") as image:
                return self.send(200, image.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")
        with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as catalogue:
            tables = json.load(catalogue)
        if name not in tables:
            return self.send(404, b"", "text/plain")
        wanted = parse_qsl(url.query) + parse_qsl(form)
        records = [record for record in tables[name] if all(record.get(field) == value for field, value in wanted)]
        self.send(200, json.dumps(records).encode("utf-8"), "application/json")

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    print("catalogue server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), CatalogueHandler).serve_forever()
