#!/usr/bin/env python3
"""Stand-in for the operator's player service, which cannot be had here (python3 standard library).

Serves the placeholder image that the launch screen races the domains with, and each call of the
app's HttpApi under /player-service/ from a JSON data file: "calls" maps a call's path to the data
it answers; "functionPermission" maps a function type to whether the player may use it. An unknown
path or type answers an error status with a JSON body whose message says what was wrong.

Usage: server.py PORT [DATA_FILE]   (listens on 127.0.0.1 only; DATA_FILE defaults to data.json here)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class PlayerService(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == '/images/75.jpg':
            with open(os.path.join(HERE, 'images', '75.jpg'), 'rb') as image:
                return self.answer(200, image.read(), 'image/jpeg')
        call = url.path.removeprefix('/player-service/')
        if call == 'player/functionPermission':
            function_type = parse_qs(url.query).get('type', [''])[0]
            if function_type in DATA['functionPermission']:
                return self.answer_json(200, {'data': {'value': DATA['functionPermission'][function_type]}})
            return self.answer_json(400, {'message': f'Unknown function type: {function_type}'})
        if call in DATA['calls']:
            return self.answer_json(200, {'data': DATA['calls'][call]})
        self.answer_json(404, {'message': f'Unknown path: {url.path}'})

    def answer_json(self, status, body):
        self.answer(status, json.dumps(body).encode(), 'application/json')

    def answer(self, status, body, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1])
    with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'data.json')) as data_file:
        DATA = json.load(data_file)
    print(f'player service stand-in on http://127.0.0.1:{port}', flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), PlayerService).serve_forever()
